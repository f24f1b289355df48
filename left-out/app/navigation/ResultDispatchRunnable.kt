/*
 * Sends one of two fixed CompositionsActions to a DatingCompositionsViewModel when invoked. The
 * eventType given at construction picks which one.
 */
package app.navigation

import app.profile.CompositionsActions
import app.profile.DatingCompositionsViewModel

class ResultDispatchRunnable(
    private val sink: DatingCompositionsViewModel,
    private val eventType: Int
) : Function0<Unit> {

    override fun invoke() {
        val second = CompositionsActions.secondAction
        val first = CompositionsActions.firstAction
        val viewModel = sink
        val type = eventType
        // Both the outer and inner branches test the same value, so the result depends only on
        // whether type is 0. Type 0 sends firstAction. Any other code, e.g. 2, passes both else
        // branches and sends secondAction.
        when (type) {
            0 -> {
                when (type) {
                    0 -> {
                        viewModel.onEvent(first)
                    }
                    else -> {
                        viewModel.onEvent(second)
                    }
                }
            }
            else -> {
                when (type) {
                    0 -> {
                        viewModel.onEvent(first)
                    }
                    else -> {
                        viewModel.onEvent(second)
                    }
                }
            }
        }
    }
}
