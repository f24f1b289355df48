/*
 * Settings event carrying the reason chosen for a report.
 */
package app.profile

data class OnReportWithReason(
    val reason: String
) : SettingsEvent()
