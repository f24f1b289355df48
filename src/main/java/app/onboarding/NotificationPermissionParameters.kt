package app.onboarding

/** Whether the user allowed notifications when the system asked. */
data class NotificationPermissionParameters(val granted: Boolean)
