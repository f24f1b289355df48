/*
 * A no-argument callback: when invoked it launches a coroutine in scope, running
 * ReportSubmitCoroutine if kind is 0 and ReportHideCoroutine for any other kind.
 */
package app.filter.sheet

import app.ui.layout.p3
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ReportLaunchAction(
    private val scope: CoroutineScope,
    private val reporter: p3,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> scope.launch {
                ReportSubmitCoroutine(reporter).run()
            }
            else -> scope.launch {
                ReportHideCoroutine(reporter).run()
            }
        }
    }
}
