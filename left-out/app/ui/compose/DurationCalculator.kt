/*
 * Reads a transition in one of two ways picked by type. Type 0 reports whether the transition has
 * settled in PostExit. Any other type returns the longest duration in nanoseconds across the
 * transition's own animations and its child transitions.
 */
package app.ui.compose

import app.chat.Transition
import transition.TransitionAnimationState

class DurationCalculator(
    val target: Transition,
    val type: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        when (type) {
            0 -> {
                val current = target.currentState
                // True only when both the current and the target state are PostExit; a transition
                // still heading there yields false.
                return current == EnterExitState.PostExit && target.targetState == EnterExitState.PostExit
            }

            else -> {
                // Longest duration over the own animations and the child transitions.
                val animations = target.animations
                val animationCount = animations.size
                // Because this starts at zero, a transition with no animations and no children
                // gives 0. Animations of 3 and 5 ns plus a child of 8 ns give 8.
                var longest = 0L
                for (index in 0 until animationCount) {
                    longest = Math.max(longest, (animations[index] as TransitionAnimationState).animation.durationNanos)
                }
                val transitions = target.transitions
                val transitionCount = transitions.size
                for (index in 0 until transitionCount) {
                    longest = Math.max(
                        longest,
                        ((transitions[index] as Transition).totalDurationNanos.value as Number).toLong()
                    )
                }
                return longest
            }
        }
    }
}
