/*
 * Event carrying the changed report text, which is never null.
 */
package app.profile

data class OnReportValueChanged(val report: String): EventMarker()
