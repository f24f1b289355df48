/*
 * Starts a fling on the animation controller in the given scope, then reports the outcome for the
 * target item. Kind 0 flings right and calls back with true; any other kind flings left and calls
 * back with false.
 */
package app.ui.actions

import animation.AnimationController
import app.motion.Direction
import app.profile.UserMatchItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CoroutineLauncher(
    private val scope: CoroutineScope,
    private val state: AnimationController,
    private val callback: (UserMatchItem, Boolean) -> Unit,
    private val target: UserMatchItem,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        // Returns at once, because the work runs in the launched coroutine.
        launchCollector()
    }

    private fun launchCollector() {
        when (kind) {
            0 -> scope.launch {
                state.flingToNext(Direction.Right, state.flingSpec)
                // The callback runs only after flingToNext has returned within the coroutine.
                callback(target, true)
            }
            else -> scope.launch {
                state.flingToNext(Direction.Left, state.flingSpec)
                callback(target, false)
            }
        }
    }
}
