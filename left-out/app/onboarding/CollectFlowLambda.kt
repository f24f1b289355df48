/*
 * Builds a flow from the repository through BroadcastInternalScope, then collects it with a
 * TriggerCollector given the coroutine scope and focus requester.
 */
package app.onboarding

import androidx.compose.ui.focus.FocusRequester
import data.Repository
import flows.createFlow
import kotlinx.coroutines.CoroutineScope

class CollectFlowLambda(
    private val repository: Repository,
    private val scope: CoroutineScope,
    private val handler: FocusRequester
) {
    suspend operator fun invoke() {
        val flow = createFlow(BroadcastInternalScope(repository, 1))
        flow.collect(TriggerCollector(scope, handler, 1))
    }
}
