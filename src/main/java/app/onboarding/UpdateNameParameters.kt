/*
 * Carries the new name and the flag that makes UpdateNameUseCase call storeCurrentUser instead of
 * saveUserProfile.
 */
package app.onboarding

data class UpdateNameParameters(val name: String, val updateOnlyLocally: Boolean)
