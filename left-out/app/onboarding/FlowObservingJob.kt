/*
 * Collects the flow that f_2.Z builds from source with a kind-0 TriggerCollector, so each true
 * value schedules a delayed callback.
 */
package app.onboarding

import kotlinx.coroutines.CoroutineScope
import p2.e3_2
import app.compose.util.f_2
import x1.n_2

class FlowObservingJob(
    private val source: e3_2,
    private val scope: CoroutineScope,
    private val callback: n_2
) {
    suspend fun run() = f_2.Z(
        BroadcastInternalScope(source, 0)
    ).collect(TriggerCollector(scope, callback, 0))
}
