package app.profile

/**
 * An event representing reporting a user with a reason.
 *
 * @param reason The reason for the report.
 * @param userId The identifier of the user being reported.
 */
data class OnReportWithReason(
    val reason: String,
    val userId: String
) : ReportEvent()
