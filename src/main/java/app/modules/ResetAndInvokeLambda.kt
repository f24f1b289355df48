/*
 * A callback that updates a boolean state around an action. Label 3 runs the action first and then
 * sets the state to true. Any other label sets the state to false first and then runs the action.
 */
package app.modules

import androidx.compose.runtime.MutableState

class ResetAndInvokeLambda(
    val state: MutableState<Boolean>,
    val action: Function0<Unit>,
    val label: Int
) : Function0<Unit> {

    /**
     * Behaves like the primary constructor, but takes the action before the state.
     */
    constructor(action: Function0<Unit>, state: MutableState<Boolean>, label: Int) : this(state, action, label)

    override fun invoke() {
        when (label) {
            3 -> {
                action.invoke()
                state.value = true
            }

            else -> {
                state.value = false
                action.invoke()
            }
        }
    }
}
