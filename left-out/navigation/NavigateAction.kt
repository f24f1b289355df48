/*
 * Turns a click into a navigation step, where the constructor's kind picks one LoadingKind to send
 * to the ProfileViewModel and one screen to open. Kinds 0 to 3 map to BillingSyncScreen,
 * SettingsScreen, HomeScreen and SettingsPlaceholder, and any other kind maps to FeedbackScreen.
 * Each branch runs the same steps in order: send the action, log the attempt, then push the new
 * screen onto the Navigator only if ProfileUtils does not report that the navigator is already on
 * that screen's class.
 */
package navigation

import app.profile.LoadingKind
import app.profile.ProfileViewModel
import app.billing.sync.BillingSyncScreen
import app.settings.SettingsScreen
import app.ui.HomeScreen
import app.session.SettingsPlaceholder
import app.feedback.FeedbackScreen
import app.database.queries.ProfileUtils
import app.logging.DefaultLogConfig
import app.logging.DefaultLogger
import co.touchlab.kermit.Severity
import screens.Navigator

/**
 * Implements Function0, so an instance can be passed directly as a no-argument click handler;
 * invoke only forwards to navigate.
 */
internal class NavigateAction(
    private val callback: ProfileViewModel,
    private val navController: Navigator,
    private val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        navigate()
    }

    fun navigate() {
        val logKind: String
        // Traced by kind: 0 sends refreshing, 1 sends cancelled, 2 sends error and 3 sends
        // dismissed, while any other value, such as 4 or -1, sends empty and targets
        // FeedbackScreen.
        when (kind) {
            3 -> {
                // The action is sent before any logging or navigation, so the view model receives
                // it even when the push below is skipped.
                callback.sendAction(LoadingKind.dismissed)
                val nav: Navigator = navController
                val target = SettingsPlaceholder()
                // simpleName is null for a class without a name, and the Elvis operator falls back
                // to an empty string so the log text can still be built.
                logKind = SettingsPlaceholder::class
                    .simpleName
                    ?: ""
                val log: DefaultLogger = DefaultLogger.instance
                val accepts =
                    ProfileUtils.concatAndRelease("Try to Navigate to ", logKind, " from ", ProfileUtils.getSimpleClassName(navController), log)
                // Messages are logged only when the configured minimum severity is Debug or lower,
                // for example Verbose; the config must be a DefaultLogConfig, or the cast throws
                // ClassCastException.
                if ((log.config as DefaultLogConfig).level <= Severity.Debug) {
                    log.log(
                        Severity.Debug,
                        "",
                        accepts,
                        null
                    )
                }
                // When isClassNamed returns true for SettingsPlaceholder and the navigator's class
                // key, both the push and its second debug line are skipped, and the back stack
                // stays as it was.
                if (!ProfileUtils.isClassNamed(SettingsPlaceholder::class.java, ProfileUtils.getClassKey(navController))) {
                    val parts = "Navigate to ${SettingsPlaceholder::class.simpleName}"
                    if ((log.config as DefaultLogConfig).level <= Severity.Debug) {
                        log.log(
                            Severity.Debug,
                            "",
                            parts,
                            null
                        )
                    }
                    nav.push(target)
                }
            }
            // Same sequence as the branch above, with the error action and HomeScreen as the
            // target.
            2 -> {
                callback.sendAction(LoadingKind.error)
                val nav: Navigator = navController
                val target = HomeScreen()
                logKind = HomeScreen::class
                    .simpleName
                    ?: ""
                val log: DefaultLogger = DefaultLogger.instance
                val accepts =
                    ProfileUtils.concatAndRelease("Try to Navigate to ", logKind, " from ", ProfileUtils.getSimpleClassName(navController), log)
                if ((log.config as DefaultLogConfig).level <= Severity.Debug) {
                    log.log(
                        Severity.Debug,
                        "",
                        accepts,
                        null
                    )
                }
                if (!ProfileUtils.isClassNamed(HomeScreen::class.java, ProfileUtils.getClassKey(navController))) {
                    val parts = "Navigate to ${HomeScreen::class.simpleName}"
                    if ((log.config as DefaultLogConfig).level <= Severity.Debug) {
                        log.log(Severity.Debug, "", parts, null)
                    }
                    nav.push(target)
                }
            }
            // Same sequence, with cancelled and SettingsScreen.
            1 -> {
                callback.sendAction(LoadingKind.cancelled)
                val nav: Navigator = navController
                val target = SettingsScreen()
                logKind = SettingsScreen::class
                    .simpleName
                    ?: ""
                val log: DefaultLogger = DefaultLogger.instance
                val accepts =
                    ProfileUtils.concatAndRelease("Try to Navigate to ", logKind, " from ", ProfileUtils.getSimpleClassName(navController), log)
                if ((log.config as DefaultLogConfig).level <= Severity.Debug) {
                    log.log(
                        Severity.Debug,
                        "",
                        accepts,
                        null
                    )
                }
                if (!ProfileUtils.isClassNamed(SettingsScreen::class.java, ProfileUtils.getClassKey(navController))) {
                    val parts = "Navigate to ${SettingsScreen::class.simpleName}"
                    if ((log.config as DefaultLogConfig).level <= Severity.Debug) {
                        log.log(Severity.Debug, "", parts, null)
                    }
                    nav.push(target)
                }
            }
            // Same sequence, with refreshing and BillingSyncScreen.
            0 -> {
                callback.sendAction(LoadingKind.refreshing)
                val nav: Navigator = navController
                val target = BillingSyncScreen()
                logKind = BillingSyncScreen::class
                    .simpleName
                    ?: ""
                val log: DefaultLogger = DefaultLogger.instance
                val accepts =
                    ProfileUtils.concatAndRelease("Try to Navigate to ", logKind, " from ", ProfileUtils.getSimpleClassName(navController), log)
                if ((log.config as DefaultLogConfig).level <= Severity.Debug) {
                    log.log(Severity.Debug, "", accepts, null)
                }
                if (!ProfileUtils.isClassNamed(BillingSyncScreen::class.java, ProfileUtils.getClassKey(navController))) {
                    val parts = "Navigate to ${BillingSyncScreen::class.simpleName}"
                    if ((log.config as DefaultLogConfig).level <= Severity.Debug) {
                        log.log(Severity.Debug, "", parts, null)
                    }
                    nav.push(target)
                }
            }
            else -> {
                // This is the fallback for every kind outside 0 to 3; it pushes through
                // navController directly rather than through a local alias, with the same effect.
                callback.sendAction(LoadingKind.empty)
                val target = FeedbackScreen()
                logKind = FeedbackScreen::class
                    .simpleName
                    ?: ""
                val log: DefaultLogger = DefaultLogger.instance
                val accepts =
                    ProfileUtils.concatAndRelease("Try to Navigate to ", logKind, " from ", ProfileUtils.getSimpleClassName(navController), log)
                if ((log.config as DefaultLogConfig).level <= Severity.Debug) {
                    log.log(
                        Severity.Debug,
                        "",
                        accepts,
                        null
                    )
                }
                if (!ProfileUtils.isClassNamed(FeedbackScreen::class.java, ProfileUtils.getClassKey(navController))) {
                    val parts = "Navigate to ${FeedbackScreen::class.simpleName}"
                    if ((log.config as DefaultLogConfig).level <= Severity.Debug) {
                        log.log(Severity.Debug, "", parts, null)
                    }
                    navController.push(target)
                }
            }
        }
    }
}
