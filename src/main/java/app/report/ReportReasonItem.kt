package app.report

/** One reason in the report list. */
data class ReportReasonItem(val reason: String)
