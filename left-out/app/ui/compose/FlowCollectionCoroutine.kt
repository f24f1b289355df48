/*
 * Turns the transition's settled-in-PostExit check into a snapshot flow and collects it into the
 * produced state. There, StateCollector type 0 stores either false or the result of applying the
 * predicate held in height to the current and target state.
 */
package app.ui.compose

import flows.SnapshotFlows
import runtime.ProducedState
import androidx.compose.runtime.State
import app.chat.Transition

class FlowCollectionCoroutine(
    val cookieServiceProvider: Transition,
    val height: State,
) : suspend (ProducedState) -> Unit {
    override suspend fun invoke(scope: ProducedState) {
        val flow = SnapshotFlows.snapshotFlow(DurationCalculator(cookieServiceProvider, 0))
        flow.collect(
            StateCollector(
                scope,
                cookieServiceProvider,
                height,
                0
            )
        )
    }
}
