/*
 * Holds bio text plus an updateOnlyLocally flag that defaults to true.
 */
package app.onboarding

data class UpdateBioParameters(val bio: String, val updateOnlyLocally: Boolean = true)
