/*
 * Holds the one token string given for a notification update.
 */
package app.onboarding

data class UpdateUserNotificationParameters(
    val token: String,
)
