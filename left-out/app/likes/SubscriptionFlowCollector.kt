/*
 * Suspends collecting the effect flow of the MatchingViewModel, which arrives as the mainViewModel
 * parameter, and turns each effect into UI work: match notification and navigation, opening the
 * report activity, delayed swipe animations, error display, and loader or success flags. The
 * parameter names do not match their types, so matchingViewModel is the MainViewModel and receives
 * the navigation destination, while mainViewModel both supplies effects and receives follow-up
 * values.
 */
package app.likes

import android.content.Context
import androidx.compose.runtime.MutableState
import animation.AnimationController
import co.touchlab.kermit.Severity
import app.logging.PLog
import app.motion.Direction
import app.profile.BoostTier
import app.profile.MainViewModel
import app.profile.MatchingViewModel
import app.profile.NavDestination
import app.profile.OnMegaLikeError
import app.profile.OnProfileDisliked2
import app.profile.ShowError8
import app.profile.ShowLoading
import app.profile.ShowMatchedDialog
import app.profile.ShowReportMessage
import app.profile.SlideLeft
import app.ui.dispatch.notifyMatch
import app.ui.dispatch.showError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import screens.Navigator
import so.nymph.android.ReportActivity

internal suspend fun subscriptionFlowCollector(
    context: Context,
    showLoader: MutableState<Boolean>,
    showSuccess: MutableState<Boolean>,
    navigation: Navigator,
    animationController: AnimationController,
    coroutineScope: CoroutineScope,
    matchingViewModel: MainViewModel,
    mainViewModel: MatchingViewModel
) {
    // Timed work is launched in coroutineScope, so collectLatest cancelling this block when the
    // next effect arrives does not stop pending delays or animations.
    mainViewModel.effectFlow.asSharedFlow().collectLatest { event ->
        when (event) {
            is ShowMatchedDialog -> {
                context.notifyMatch()
                matchingViewModel.d(NavDestination.Match)
                val item = MeasurementReceiver(event.nymphSuccessId)
                val tryMessage =
                    "Try to Navigate to ${MeasurementReceiver::class.simpleName} from ${navigation.lastItem::class.simpleName}"
                // The level check skips the log call when debug output is off, though the message
                // string has already been built.
                if (PLog.config.minSeverity <= Severity.Debug) {
                    PLog.log(Severity.Debug, "", tryMessage, null)
                }

                // Only push the screen when it is not already on top
                if (MeasurementReceiver::class.java != navigation.lastItem.javaClass) {
                    val navigateMessage = "Navigate to ${MeasurementReceiver::class.simpleName}"
                    if (PLog.config.minSeverity <= Severity.Debug) {
                        PLog.log(Severity.Debug, "", navigateMessage, null)
                    }
                    // Comparing the exact class means a second match while this screen is on top
                    // is dropped rather than stacked, even if the id differs.
                    navigation.push(item)
                }
            }

            is ShowReportMessage -> {
                // The tier-six value is sent before the report activity is started.
                mainViewModel.d(BoostTier.tierSix)
                val intent = ReportActivity.newIntent(context, event.reportedId, event.reason)
                context.startActivity(intent)
            }

            is SlideLeft -> {
                coroutineScope.launch {
                    // The 200 ms wait comes before the swipe, and the dislike event is sent only
                    // after the swipe call returns.
                    delay(200)
                    animationController.swipe(
                        Direction.Left,
                        animationController.opaqueColor
                    )
                    mainViewModel.d(OnProfileDisliked2(event.userMatchItem))
                }
            }

            is ShowError8 -> {
                context.showError(event.throwable)
            }

            is ShowLoading -> {
                // This collector sets the loader flag but never clears it.
                showLoader.value = true
            }

            is OnMegaLikeError -> {
                // Success shows at once, while the upward fling back to the previous card starts
                // 600 ms later.
                showSuccess.value = true
                coroutineScope.launch {
                    delay(600)
                    animationController.flingToPrevious(Direction.Up, animationController.opaqueColor)
                }

            }

            else -> {}
        }
    }
}
