/*
 * Handles one awaited event state per call. A down event whose type matches and whose changes are
 * all unhandled goes to processState. Any non-down state goes to runPeriodicSync, and a down event
 * failing either check is dropped.
 */
package app.compose

import app.dispatch.TapCounter
import app.input.EventAwaitScope
import app.ui.content.DragObserver
import app.util4.AppHelpers

internal class StateSyncCollector(
    private val repository: BaseChannel,
    private val cacheState: TapCounter,
    private val sink: DragObserver
) : suspend (EventAwaitScope) -> Unit {

    override suspend fun invoke(scope: EventAwaitScope) {
        val e = scope
        val state = AppHelpers.awaitMainState(e)
        val kind = AppHelpers.isDownEvent(state)
        // The mask passes if bit 0 or bit 5 is set, so type 0x20 passes and 0x02 does not.
        if (kind && (state.type and 0x21) != 0) {
            // Hand the event on only when none of its changes has been handled yet
            val a = state.changes
            var steps = true
            var index = 0
            while (index < a.size) {
                if (a[index].isHandled()) {
                    steps = false
                    break
                }
                index++
            }
            if (steps) {
                AppHelpers.processState(e, repository, cacheState, state)
                // Returning here keeps a processed state out of the sync path below.
                return
            }
        }
        if (!AppHelpers.isDownEvent(state)) {
            AppHelpers.runPeriodicSync(e, sink, state)
        }
    }
}
