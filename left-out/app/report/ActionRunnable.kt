/*
 * Turns a stored action id into a no-argument callback that sends one report event to the view
 * model each time it is invoked.
 */
package app.report

import app.reportuser.ReportUserEvent
import app.profile.ReportUserViewModel

class ActionRunnable(
    private val viewModel: ReportUserViewModel,
    private val actionId: Int,
) : () -> Unit {
    override fun invoke() {
        // Ids 0 and 1 both dismiss, 2 cancels, and any other id confirms.
        when (actionId) {
            0, 1 -> viewModel.processEvent(ReportUserEvent.Dismiss)
            2 -> viewModel.processEvent(ReportUserEvent.Cancel)
            else -> viewModel.processEvent(ReportUserEvent.Confirm)
        }
    }
}
