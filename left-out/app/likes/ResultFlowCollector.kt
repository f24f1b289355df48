/*
 * Suspends the caller while collecting the main view model's event flow, reacting only to undo
 * swipe requests. Paying users get the previous card flung back in from the left plus a tier-nine
 * value sent to the matching view model; other users instead have the loader state set to the
 * "undo" tag and the success flag raised.
 */
package app.likes

import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import animation.AnimationController
import app.motion.Direction
import app.profile.BoostTier
import app.profile.MainViewModel
import app.profile.MatchingViewModel
import app.profile.UndoProfileSwipe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal suspend fun resultFlowCollector(
    mainViewModel: MainViewModel,
    coroutineScope: CoroutineScope,
    matchingViewModel: MatchingViewModel,
    animationController: AnimationController,
    showLoader: MutableState<String>,
    showSuccess: MutableState<Boolean>
) {
        // collectLatest only returns if the flow completes, and it cancels the block for an event
        // when a newer one arrives.
        mainViewModel.eventFlow.asSharedFlow().collectLatest { profileEvent ->
            when (profileEvent) {
                is UndoProfileSwipe -> {
                    if (profileEvent.isPayingUser) {
                        // Launched in the outer scope rather than run inline, so cancellation by a
                        // newer event cannot cut the 400 ms fling short.
                        coroutineScope.launch {
                            animationController.flingToPrevious(
                                Direction.Left,
                                tween(400)
                            )
                        }
                        // Sent right after launching, so it does not wait for the animation to
                        // finish.
                        matchingViewModel.d(BoostTier.tierNine)
                    } else {
                        showLoader.value = "undo"
                        showSuccess.value = true
                    }
                }

                else -> {}
            }
        }

}
