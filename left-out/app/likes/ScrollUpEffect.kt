/*
 * Plays a 900 ms upward fling to the next item, then sends a ProfileLiked event for the held item
 * with the flag set to true.
 */
package app.likes

import animation.AnimationController
import app.coroutines.AnimationSpecs
import app.motion.Direction
import app.profile.MatchingViewModel
import app.profile.ProfileLiked
import app.profile.UserMatchItem

class ScrollUpEffect(
    private val animationController: AnimationController,
    private val viewModel: MatchingViewModel,
    private val userMatchItem: UserMatchItem
) {
    suspend fun run() {
        animationController.flingToNext(
            direction = Direction.Up,
            spec = AnimationSpecs.tween(900)
        )
        // The event is sent only after flingToNext returns.
        viewModel.onEvent(ProfileLiked(userMatchItem, true))
    }
}
