package app.profile

/** The report form's buttons: send, the success dialog's confirm, and leaving without a report. */
sealed class ReportEventType : EventMarker() {
    object Submit : ReportEventType()
    object Reported : ReportEventType()
    object Dismiss : ReportEventType()
}
