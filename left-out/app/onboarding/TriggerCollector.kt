/*
 * Reacts to each true value by launching, in scope, a coroutine that waits 300 ms and then calls
 * callback.a(); false values do nothing. Kind 0 uses DelayedTrigger, and any other kind uses
 * DelayedAction. emit returns without waiting for the launch.
 */
package app.onboarding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import x1.n_2

class TriggerCollector(
    private val scope: CoroutineScope,
    private val callback: n_2,
    private val kind: Int
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            when (kind) {
                0 -> scope.launch {
                    DelayedTrigger(callback).run()
                }
                else -> scope.launch {
                    DelayedAction(callback).run()
                }
            }
        }
    }
}
