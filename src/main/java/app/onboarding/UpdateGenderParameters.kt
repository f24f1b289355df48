/*
 * Wraps a gender id string as a single use-case parameter.
 */
package app.onboarding

/**
 * Being a data class, instances with the same genderId compare equal.
 */
data class UpdateGenderParameters(val genderId: String)
