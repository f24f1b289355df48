package app.report

/** The report of user [userId] was sent with [text] as its explanation. */
data class OnReportSubmitted(val userId: String, val text: String)
