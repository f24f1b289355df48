/*
 * Runs a 400 ms rightward fling back to the previous item on the given controller. run must be
 * called from a coroutine.
 */
package app.likes

import animation.AnimationController
import app.coroutines.AnimationSpecs
import app.motion.Direction

class SwipeRightEffect(
    private val animationController: AnimationController
) {
    suspend fun run() {
            animationController.flingToPrevious(
                direction = Direction.Right,
                spec = AnimationSpecs.tween(400)
            )
    }
}
