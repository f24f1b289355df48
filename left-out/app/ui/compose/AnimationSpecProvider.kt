/*
 * Supplies one shared transition builder. Given a TransitionScope, it pairs an enter transition,
 * made of two effects joined with plus on tween specs with arguments 220 and 90, with an exit
 * transition on a tween spec with arguments 90 and 0.
 */
package app.ui.compose

import app.animation.AnimationSpecs
import kotlin.jvm.internal.Lambda

class AnimationSpecProvider : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        // Any other argument type throws ClassCastException; the scope itself is not used further.
        p1 as TransitionScope
        val enter = androidx.compose.animation.a_2.d(AnimationSpecs.tweenSpec(220, 90, null, 4), 2)
            .plus(androidx.compose.animation.a_2.f(AnimationSpecs.tweenSpec(220, 90, null, 4)))
        val exit = androidx.compose.animation.a_2.e(AnimationSpecs.tweenSpec(90, 0, null, 6), 2)
        return EnterExitTransition(enter, exit)
    }

    companion object {
        @JvmField
        val INSTANCE = AnimationSpecProvider()
    }
}
