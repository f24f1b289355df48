package app.profile2

/**
 * Unlike the feedback events, the report text is never null.
 */
data class OnReportValueChanged(val report: String): EventMarker()
