/*
 * Opens a profile or settings screen when invoked, choosing by the construction index: 0 and 1
 * both open ProfileFragment, and any other index opens SettingsFragment. Each branch first sends
 * screenOpened to the view model, then logs the attempt at debug level. It pushes a new fragment
 * only if the navigator's last screen is not already of that class. Logging goes through the
 * shared DefaultLogger, whose config is cast to DefaultLogConfig to read its minimum level.
 */
package app.ui.effects

import app.events.ProfileFragment
import app.logging.DefaultLogConfig
import app.logging.DefaultLogger
import co.touchlab.kermit.Severity
import app.profile.MainViewModel
import app.profile.NavDestination
import helpers.NavigatorUtils
import navigation.SettingsFragment
import screens.Navigator

class NavigateAction(
    private val navigator: MainViewModel,
    private val navController: Navigator,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> {
                // screenOpened is sent before the duplicate check, so the view model gets it even
                // when no push happens.
                navigator.onEvent(NavDestination.screenOpened)
                // The fragment is built before the check and is dropped unused if the push is
                // skipped.
                val fragment = ProfileFragment()
                val logger = DefaultLogger.instance
                val tryMessage =
                    "Try to Navigate to ${ProfileFragment::class.simpleName} from ${NavigatorUtils.describe(navController)}"
                val level = Severity.Debug
                // Severity is an enum compared by order, so the message is logged only when the
                // configured minimum is Debug or lower. A config that is not a DefaultLogConfig
                // makes this cast throw.
                if ((logger.config as DefaultLogConfig).level <= level) {
                    logger.log(level, "", tryMessage, null)
                }
                // Push only when the current screen is not already of this type
                if (!NavigatorUtils.isInstanceOf(ProfileFragment::class.java, NavigatorUtils.lastScreen(navController))) {
                    val message = "Navigate to ${ProfileFragment::class.simpleName}"
                    if ((logger.config as DefaultLogConfig).level <= level) {
                        logger.log(level, "", message, null)
                    }
                    // When the last screen is already a ProfileFragment, this is skipped and only
                    // the attempt message is logged.
                    navController.push(fragment)
                }
            }
            // Runs the same steps as index 0, so both indexes end on a ProfileFragment.
            1 -> {
                navigator.onEvent(NavDestination.screenOpened)
                val fragment = ProfileFragment()
                val logger = DefaultLogger.instance
                val tryMessage =
                    "Try to Navigate to ${ProfileFragment::class.simpleName} from ${NavigatorUtils.describe(navController)}"
                val level = Severity.Debug
                if ((logger.config as DefaultLogConfig).level <= level) {
                    logger.log(level, "", tryMessage, null)
                }
                // Push only when the current screen is not already of this type
                if (!NavigatorUtils.isInstanceOf(ProfileFragment::class.java, NavigatorUtils.lastScreen(navController))) {
                    val message = "Navigate to ${ProfileFragment::class.simpleName}"
                    if ((logger.config as DefaultLogConfig).level <= level) {
                        logger.log(level, "", message, null)
                    }
                    navController.push(fragment)
                }
            }
            else -> {
                // Every index other than 0 and 1, negatives included, ends here and goes through
                // the same sequence for SettingsFragment.
                navigator.onEvent(NavDestination.screenOpened)
                val fragment = SettingsFragment()
                val logger = DefaultLogger.instance
                val tryMessage =
                    "Try to Navigate to ${SettingsFragment::class.simpleName} from ${NavigatorUtils.describe(navController)}"
                val level = Severity.Debug
                if ((logger.config as DefaultLogConfig).level <= level) {
                    logger.log(level, "", tryMessage, null)
                }
                // Push only when the current screen is not already of this type
                if (!NavigatorUtils.isInstanceOf(SettingsFragment::class.java, NavigatorUtils.lastScreen(navController))) {
                    val message = "Navigate to ${SettingsFragment::class.simpleName}"
                    if ((logger.config as DefaultLogConfig).level <= level) {
                        logger.log(level, "", message, null)
                    }
                    navController.push(fragment)
                }
            }
        }
    }
}
