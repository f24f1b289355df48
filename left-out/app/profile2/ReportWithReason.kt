package app.profile2

/**
 * The reason is passed as free text.
 */
data class OnReportWithReason(
    val reason: String
) : SettingsEvent()
