/*
 * Immutable state for reporting a profile; empty has blank strings, no dialog and no loading.
 */
package app.profile

internal data class ReportProfileState(val userId: String, val reportReason: String, val report: String, val showSuccessReportDialog: Boolean, val isLoading: Boolean) {

    companion object {
        val empty = ReportProfileState("", "", "", false, false)
    }

}
