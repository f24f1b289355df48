/*
 * Reacts to each ProfileAction from the profile view model. A save reports profileSaved to the
 * MainViewModel and pops the current screen, and an edit error shows a toast built from its
 * throwable. A clear opens FlowScreen unless the navigator's class key already equals FlowScreen's
 * qualified name, and every other action type is ignored.
 */
package navigation

import android.content.Context
import app.logging.DefaultLogConfig
import app.logging.DefaultLogger
import co.touchlab.kermit.Severity
import app.profile.ClearAction
import app.profile.NavDestination
import app.profile.ProfileAction
import app.profile.SaveAction
import app.profile.ShowEditProfileError
import app.profile.MainViewModel
import app.flow.FlowScreen
import app.toast.ToastUtils
import app.database.queries.ProfileUtils
import screens.Navigator

/**
 * It is typed as a suspending function, so it can be passed straight to collectLatest.
 */
internal class NavigationEventHandler(
    private val navigator: MainViewModel,
    private val navController: Navigator,
    private val context: Context
) : suspend (ProfileAction) -> Unit {
    override suspend fun invoke(event: ProfileAction) {
        val state = event

        when (state) {
            is SaveAction -> {
                val feed: NavDestination = NavDestination.profileSaved
                // The destination is sent before the pop, so the main view model hears of the save
                // before the back stack changes.
                navigator.sendAction(feed);
                navController.pop();
            }
            is ShowEditProfileError -> {
                val throwable = state.throwable
                ToastUtils.showToast(context, throwable);
            }
            is ClearAction -> {
                val navTarget: Navigator = navController;
                val nextScreen: FlowScreen = FlowScreen();
                // An empty string stands in for a missing simple name, so the log message can
                // still be built.
                val destinationName: String = nextScreen::class.simpleName ?: ""
                val log: DefaultLogger = DefaultLogger.instance
                val part =
                    ProfileUtils.concatAndRelease("Try to Navigate to ", destinationName, " from ", ProfileUtils.getSimpleClassName(navTarget), log)
                // This is written only when the configured level is Debug or lower, and the config
                // must be a DefaultLogConfig.
                if ((log.config as DefaultLogConfig).level <= Severity.Debug) {
                    log.log(Severity.Debug, "", part, null)
                }

                // Only navigate when the current screen is not already the target
                if (ProfileUtils.getClassKey(navTarget) != nextScreen::class.qualifiedName) {
                    val part2 = "Navigate to ${nextScreen::class.simpleName}"
                    if ((log.config as DefaultLogConfig).level <= Severity.Debug) {
                        log.log(Severity.Debug, "", part2, null)
                    }

                    navTarget.push(nextScreen)
                }
            }
            else -> {}
        }
    }
}
