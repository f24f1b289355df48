/*
 * Acts as a one-argument lambda over a Transition, and kind selects the result. Kind 0 tests
 * whether the argument differs from the transition's current state. Kind 1 builds a TransitionItem
 * tagged 0, and any other kind builds one tagged 1.
 */
package app.ui.compose

import app.chat.Transition
import app.chat.TransitionItem
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class ChildTransitionLambda(
    private val transition: Transition,
    private val kind: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(param1: Any?): Any? {
        val t = transition
        when (kind) {
            0 -> return param1 != t.currentState
            1 -> {
                val t2 = transition
                return TransitionItem(t2, 0)
            }
            else -> {
                val t2 = transition
                return TransitionItem(t2, 1)
            }
        }
    }
}
