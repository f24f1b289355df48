/*
 * Returns a ContentTransform. Its enter side uses plus to join two transitions built on identical
 * tween arguments, and its exit side is one transition built on a different tween.
 */
package app.ui.compose

import androidx.compose.animation.a_2
import specs.AnimationSpecs

/**
 * Default content transform built from tween-based enter and exit transitions.
 */
object DefaultEnterExitSpecs : Function1<Any?, Any> {
    override fun invoke(scope: Any?): Any {
        scope as ContentTransitionScope

        val enter = a_2.d(AnimationSpecs.tween(220, 90, null, 4), 2)
            .plus(a_2.f(AnimationSpecs.tween(220, 90, null, 4)))

        val exit = a_2.e(AnimationSpecs.tween(90, 0, null, 6), 2)

        return ContentTransform(enter, exit)
    }
}
