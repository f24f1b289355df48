/*
 * Turns a click into a guarded screen push chosen by the index fixed at construction. Indexes 0 to
 * 5 gate on isReady of the unwrapped state, while 6 to 9 and every other index cast the state
 * value to LikeFiltersState and gate on isPayingUser. A passing gate writes a Debug attempt
 * message. Then, unless isClassNamed matches the target class against the navigator's classKey, it
 * writes a second message and pushes a fresh instance of the target screen. A failing gate only
 * sets flag to true, so this class never writes false to flag and never writes to the state.
 */
package app.navigation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.core.sync.SyncScreen
import app.dialog.StyledPlaceholder
import app.events.EventsScreen
import app.feedback.FeedbackScreen
import app.logging.DefaultLogConfig
import app.logging.DefaultLogger
import app.logging.LogLevel
import app.notify.KeyedContent
import app.profile.LikeFiltersState
import app.routes.RouteDetailsScreen
import app.routes.RouteOverviewScreen
import app.routes.RouteSummaryScreen
import app.routes.RoutesScreen
import app.strings.concat
import app.ui.screens.DetailsScreen
import app.ui.state.setBooleanState
import app.ui.util.setFlag
import app.ui.util.unwrapState
import app.util.classKey
import app.util.concatAndRelease
import app.util.isClassNamed
import app.util.simpleClassName
import screens.Navigator
import ui.events.EventOverviewScreen

// Pushes the screen picked by index when it is allowed, otherwise raises the flag.
class NavigateAction(
    private val navigator: Navigator,
    state: MutableState<*>,
    private val flag: MutableState<Boolean>,
    private val index: Int
) : Function0<Unit> {

    /**
     * Stored as a read-only State view of the MutableState passed in, so this class can read the
     * gating value but has no path to change it.
     */
    private val state: State<*> = state

    /**
     * The gate is re-read on every call, so one instance can refuse a click and accept a later one
     * once the state changes; only the index stays constant.
     */
    override fun invoke() {
        when (index) {
            // Index 0 targets KeyedContent. Example: isReady false means no log, no push and flag
            // set to true. isReady true with no classKey match gives the attempt message, then the
            // navigate message, then the push, with each message written only if Debug passes the
            // level check.
            0 -> {
                if (unwrapState(state).isReady) {
                    // The screen is instantiated before the match test, so its constructor runs
                    // even on calls where the push is skipped.
                    val route = KeyedContent()
                    val logger = DefaultLogger.instance
                    // Builds the attempt text from the fixed prefix, the target's simple name, the
                    // word from and the navigator's simple class name, giving concatAndRelease the
                    // logger as its last argument.
                    val msg = concatAndRelease(
                        "Try to Navigate to ",
                        KeyedContent::class.simpleName,
                        " from ",
                        navigator.simpleClassName(),
                        logger
                    )
                    val level = LogLevel.Debug
                    // The config is cast to DefaultLogConfig, so a logger configured with another
                    // type throws ClassCastException before anything is pushed. Writing happens
                    // only when minLevel is at or below Debug, and a higher minimum silences both
                    // messages without changing navigation.
                    if ((logger.config as DefaultLogConfig).minLevel <= level) {
                        logger.log(level, "", msg, null)
                    }

                    // When isClassNamed reports that KeyedContent matches the navigator's
                    // classKey, the branch stops after the attempt message: no second message, no
                    // push, and flag is left as it was.
                    if (!KeyedContent::class.java.isClassNamed(navigator.classKey())) {
                        // The second message uses plain concat and names only the target, marking
                        // that the push follows.
                        val cursorMsg = concat(
                            "Navigate to ",
                            KeyedContent::class.simpleName
                        )
                        // The config is cast again for this check, so both messages depend on the
                        // same level comparison.
                        if ((logger.config as DefaultLogConfig).minLevel <= level) {
                            logger.log(level, "", cursorMsg, null)
                        }
                        // The push comes after both log writes, so the log shows the attempt, then
                        // the navigation, then the screen change.
                        navigator.push(route)
                    }
                } else {
                    // Refusal raises flag through setFlag; no message is written and the navigator
                    // is not touched.
                    setFlag(flag, true)
                }
            }
            // Index 1 repeats the index 0 steps with FeedbackScreen as the target.
            1 -> {
                if (unwrapState(state).isReady) {
                    val route = FeedbackScreen()
                    val logger = DefaultLogger.instance
                    val msg = concatAndRelease(
                        "Try to Navigate to ",
                        FeedbackScreen::class.simpleName,
                        " from ",
                        navigator.simpleClassName(),
                        logger
                    )
                    // The level is fixed at Debug for both messages in every branch.
                    val level = LogLevel.Debug
                    if ((logger.config as DefaultLogConfig).minLevel <= level) {
                        logger.log(level, "", msg, null)
                    }

                    // A classKey match against FeedbackScreen ends the call here, as it does for
                    // index 0.
                    if (!FeedbackScreen::class.java.isClassNamed(navigator.classKey())) {
                        val cursorMsg = concat(
                            "Navigate to ",
                            FeedbackScreen::class.simpleName
                        )
                        if ((logger.config as DefaultLogConfig).minLevel <= level) {
                            logger.log(level, "", cursorMsg, null)
                        }
                        navigator.push(route)
                    }
                } else {
                    setFlag(flag, true)
                }
            }
            // Index 2 does the same for EventsScreen from app.events.
            2 -> {
                if (unwrapState(state).isReady) {
                    val route = EventsScreen()
                    val logger = DefaultLogger.instance
                    val msg = concatAndRelease(
                        "Try to Navigate to ",
                        EventsScreen::class.simpleName,
                        " from ",
                        navigator.simpleClassName(),
                        logger
                    )
                    val level = LogLevel.Debug
                    if ((logger.config as DefaultLogConfig).minLevel <= level) {
                        logger.log(level, "", msg, null)
                    }

                    if (!EventsScreen::class.java.isClassNamed(navigator.classKey())) {
                        val cursorMsg = concat(
                            "Navigate to ",
                            EventsScreen::class.simpleName
                        )
                        if ((logger.config as DefaultLogConfig).minLevel <= level) {
                            logger.log(level, "", cursorMsg, null)
                        }
                        navigator.push(route)
                    }
                } else {
                    setFlag(flag, true)
                }
            }
            // Index 3 targets EventOverviewScreen, which lives in ui.events rather than
            // app.events, under the same isReady gate.
            3 -> {
                if (unwrapState(state).isReady) {
                    val route = EventOverviewScreen()
                    val logger = DefaultLogger.instance
                    val msg = concatAndRelease(
                        "Try to Navigate to ",
                        EventOverviewScreen::class.simpleName,
                        " from ",
                        navigator.simpleClassName(),
                        logger
                    )
                    val level = LogLevel.Debug
                    if ((logger.config as DefaultLogConfig).minLevel <= level) {
                        logger.log(level, "", msg, null)
                    }

                    // EventOverviewScreen is compared by its Java class against the navigator's
                    // classKey.
                    if (!EventOverviewScreen::class.java.isClassNamed(navigator.classKey())) {
                        val cursorMsg = concat(
                            "Navigate to ",
                            EventOverviewScreen::class.simpleName
                        )
                        if ((logger.config as DefaultLogConfig).minLevel <= level) {
                            logger.log(level, "", cursorMsg, null)
                        }
                        navigator.push(route)
                    }
                } else {
                    setFlag(flag, true)
                }
            }
            // Index 4 targets StyledPlaceholder from app.dialog, still gated on isReady.
            4 -> {
                if (unwrapState(state).isReady) {
                    val route = StyledPlaceholder()
                    val logger = DefaultLogger.instance
                    val msg = concatAndRelease(
                        "Try to Navigate to ",
                        StyledPlaceholder::class.simpleName,
                        " from ",
                        navigator.simpleClassName(),
                        logger
                    )
                    val level = LogLevel.Debug
                    if ((logger.config as DefaultLogConfig).minLevel <= level) {
                        logger.log(level, "", msg, null)
                    }

                    if (!StyledPlaceholder::class.java.isClassNamed(navigator.classKey())) {
                        val cursorMsg = concat(
                            "Navigate to ",
                            StyledPlaceholder::class.simpleName
                        )
                        if ((logger.config as DefaultLogConfig).minLevel <= level) {
                            logger.log(level, "", cursorMsg, null)
                        }
                        navigator.push(route)
                    }
                } else {
                    setFlag(flag, true)
                }
            }
            // Index 5 targets RoutesScreen and is the last isReady-gated branch.
            5 -> {
                if (unwrapState(state).isReady) {
                    val route = RoutesScreen()
                    val logger = DefaultLogger.instance
                    val msg = concatAndRelease(
                        "Try to Navigate to ",
                        RoutesScreen::class.simpleName,
                        " from ",
                        navigator.simpleClassName(),
                        logger
                    )
                    val level = LogLevel.Debug
                    if ((logger.config as DefaultLogConfig).minLevel <= level) {
                        logger.log(level, "", msg, null)
                    }

                    if (!RoutesScreen::class.java.isClassNamed(navigator.classKey())) {
                        val cursorMsg = concat(
                            "Navigate to ",
                            RoutesScreen::class.simpleName
                        )
                        if ((logger.config as DefaultLogConfig).minLevel <= level) {
                            logger.log(level, "", cursorMsg, null)
                        }
                        navigator.push(route)
                    }
                } else {
                    // Indexes 0 to 5 raise flag with setFlag, whereas the paying-user branches
                    // below use setBooleanState.
                    setFlag(flag, true)
                }
            }
            // From index 6 on, the gate is the raw state value cast to LikeFiltersState, without
            // unwrapState. A null or any other value type throws here instead of reaching the
            // flag. Index 6 targets RouteOverviewScreen.
            6 -> {
                val stateValue = state.value as LikeFiltersState
                // Only paying users navigate; any other user reaches the else branch and the flag.
                if (stateValue.isPayingUser) {
                    val route = RouteOverviewScreen()
                    val logger = DefaultLogger.instance
                    val msg = concatAndRelease(
                        "Try to Navigate to ",
                        RouteOverviewScreen::class.simpleName,
                        " from ",
                        navigator.simpleClassName(),
                        logger
                    )
                    val level = LogLevel.Debug
                    if ((logger.config as DefaultLogConfig).minLevel <= level) {
                        logger.log(level, "", msg, null)
                    }

                    // A classKey match skips the second message and the push, exactly as in the
                    // isReady branches.
                    if (!RouteOverviewScreen::class.java.isClassNamed(navigator.classKey())) {
                        val cursorMsg = concat(
                            "Navigate to ",
                            RouteOverviewScreen::class.simpleName
                        )
                        if ((logger.config as DefaultLogConfig).minLevel <= level) {
                            logger.log(level, "", cursorMsg, null)
                        }
                        navigator.push(route)
                    }
                } else {
                    // Non-paying users get flag set through setBooleanState, the setter shared by
                    // indexes 6 to 9 and the default branch.
                    setBooleanState(flag, true)
                }
            }
            // Index 7 applies the paying-user gate with DetailsScreen from app.ui.screens as the
            // target.
            7 -> {
                val stateValue = state.value as LikeFiltersState
                if (stateValue.isPayingUser) {
                    val route = DetailsScreen()
                    val logger = DefaultLogger.instance
                    val msg = concatAndRelease(
                        "Try to Navigate to ",
                        DetailsScreen::class.simpleName,
                        " from ",
                        navigator.simpleClassName(),
                        logger
                    )
                    val level = LogLevel.Debug
                    if ((logger.config as DefaultLogConfig).minLevel <= level) {
                        logger.log(level, "", msg, null)
                    }

                    if (!DetailsScreen::class.java.isClassNamed(navigator.classKey())) {
                        val cursorMsg = concat(
                            "Navigate to ",
                            DetailsScreen::class.simpleName
                        )
                        if ((logger.config as DefaultLogConfig).minLevel <= level) {
                            logger.log(level, "", cursorMsg, null)
                        }
                        navigator.push(route)
                    }
                } else {
                    setBooleanState(flag, true)
                }
            }
            // Index 8 applies it to SyncScreen from app.core.sync.
            8 -> {
                val stateValue = state.value as LikeFiltersState
                if (stateValue.isPayingUser) {
                    val route = SyncScreen()
                    val logger = DefaultLogger.instance
                    val msg = concatAndRelease(
                        "Try to Navigate to ",
                        SyncScreen::class.simpleName,
                        " from ",
                        navigator.simpleClassName(),
                        logger
                    )
                    val level = LogLevel.Debug
                    if ((logger.config as DefaultLogConfig).minLevel <= level) {
                        logger.log(level, "", msg, null)
                    }

                    if (!SyncScreen::class.java.isClassNamed(navigator.classKey())) {
                        val cursorMsg = concat(
                            "Navigate to ",
                            SyncScreen::class.simpleName
                        )
                        if ((logger.config as DefaultLogConfig).minLevel <= level) {
                            logger.log(level, "", cursorMsg, null)
                        }
                        // SyncScreen is pushed only for paying users whose navigator classKey does
                        // not match it.
                        navigator.push(route)
                    }
                } else {
                    setBooleanState(flag, true)
                }
            }
            // Index 9 applies it to RouteDetailsScreen, the last listed index.
            9 -> {
                val stateValue = state.value as LikeFiltersState
                if (stateValue.isPayingUser) {
                    val route = RouteDetailsScreen()
                    val logger = DefaultLogger.instance
                    val msg = concatAndRelease(
                        "Try to Navigate to ",
                        RouteDetailsScreen::class.simpleName,
                        " from ",
                        navigator.simpleClassName(),
                        logger
                    )
                    val level = LogLevel.Debug
                    if ((logger.config as DefaultLogConfig).minLevel <= level) {
                        logger.log(level, "", msg, null)
                    }

                    if (!RouteDetailsScreen::class.java.isClassNamed(navigator.classKey())) {
                        val cursorMsg = concat(
                            "Navigate to ",
                            RouteDetailsScreen::class.simpleName
                        )
                        if ((logger.config as DefaultLogConfig).minLevel <= level) {
                            logger.log(level, "", cursorMsg, null)
                        }
                        navigator.push(route)
                    }
                } else {
                    setBooleanState(flag, true)
                }
            }
            else -> {
                // Every other index, including negatives and anything above 9, falls to
                // RouteSummaryScreen under the paying-user gate. Example: index 10 with
                // isPayingUser true and no classKey match logs both messages and pushes
                // RouteSummaryScreen; with isPayingUser false it only sets flag.
                val stateValue = state.value as LikeFiltersState
                if (stateValue.isPayingUser) {
                    val route = RouteSummaryScreen()
                    val logger = DefaultLogger.instance
                    val msg = concatAndRelease(
                        "Try to Navigate to ",
                        RouteSummaryScreen::class.simpleName,
                        " from ",
                        navigator.simpleClassName(),
                        logger
                    )
                    val level = LogLevel.Debug
                    if ((logger.config as DefaultLogConfig).minLevel <= level) {
                        logger.log(level, "", msg, null)
                    }

                    if (!RouteSummaryScreen::class.java.isClassNamed(navigator.classKey())) {
                        val cursorMsg = concat(
                            "Navigate to ",
                            RouteSummaryScreen::class.simpleName
                        )
                        if ((logger.config as DefaultLogConfig).minLevel <= level) {
                            logger.log(level, "", cursorMsg, null)
                        }
                        // On success flag is never touched, so a flag raised by an earlier refusal
                        // stays true.
                        navigator.push(route)
                    }
                } else {
                    // Refusal here matches indexes 6 to 9: setBooleanState with true.
                    setBooleanState(flag, true)
                }
            }
        }
    }
}
