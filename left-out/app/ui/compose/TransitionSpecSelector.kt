/*
 * Chooses the animation spec for a transition segment. Platform 0 uses the enter or exit
 * changeSize spec, and any other value uses the enter or exit slide spec, each with its own
 * fallback.
 */
package app.ui.compose

import androidx.compose.animation.a_2
import transition.AnimationSpec
import transition.TransitionSegment

/**
 * Selects the animation spec of the enter or exit transition
 * based on which direction the transition is moving.
 */
class TransitionSpecSelector(
    val type: EnterExitTransitionNode,
    val platform: Int,
) : Function1<Any?, Any?> {
    fun selectSpec(segment: TransitionSegment): AnimationSpec {
        return when (platform) {
            0 -> {
                // Entering takes the enter spec, leaving takes the exit spec, and any other
                // segment takes a_2.d. The trailing elvis also turns a missing changeSize or spec
                // into a_2.d.
                if (segment.isTransitioningTo(EnterExitState.PreEnter, EnterExitState.Visible)) {
                    type.enter.data.changeSize?.animationSpec
                } else if (!segment.isTransitioningTo(
                        EnterExitState.Visible,
                        EnterExitState.PostExit
                    )
                ) {
                    a_2.d
                } else {
                    type.exit.data.changeSize?.animationSpec
                } ?: a_2.d
            }

            else -> {
                when {
                    segment.isTransitioningTo(
                        EnterExitState.PreEnter,
                        EnterExitState.Visible
                    ) -> type.enter.data.slide?.animationSpec ?: a_2.c_3

                    // For example, a Visible to PostExit segment with no exit slide returns
                    // a_2.c_3.
                    segment.isTransitioningTo(
                        EnterExitState.Visible,
                        EnterExitState.PostExit
                    ) -> type.exit.data.slide?.animationSpec ?: a_2.c_3

                    else -> a_2.c_3
                }
            }
        }
    }

    override fun invoke(p1: Any?): Any? {
        return selectSpec(p1 as TransitionSegment)
    }
}
