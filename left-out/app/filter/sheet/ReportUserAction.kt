/*
 * Handles a report given a user id and reason text. It launches a coroutine running
 * ReportDispatchCoroutine for kind 0, or ReportFinishCoroutine for any other kind. Then, without
 * waiting for that coroutine, it starts ReportActivity with both strings. Both branches start the
 * same activity; only the launched coroutine differs.
 */
package app.filter.sheet

import android.content.Context
import app.ui.layout.p3
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import so.nymph.android.ReportActivity

internal class ReportUserAction(
    private val scope: CoroutineScope,
    private val context: Context,
    private val reporter: p3,
    private val kind: Int,
) : (String, String) -> Unit {
    override fun invoke(reportedUserId: String, reasonText: String) {
        when (kind) {
            0 -> {
                scope.launch {
                    ReportDispatchCoroutine(reporter).run()
                }
                context.startActivity(ReportActivity.newIntent(context, reportedUserId, reasonText))
            }
            else -> {
                scope.launch {
                    ReportFinishCoroutine(reporter).run()
                }
                context.startActivity(ReportActivity.newIntent(context, reportedUserId, reasonText))
            }
        }
    }
}
