/*
 * Closes a paywall when invoked: it clears the visible flag and sends the view model the paywall
 * or settings screen, chosen by a fixed index, and logs only on the settings path.
 */
package app.ui.effects

import app.logging.DefaultLogConfig
import app.logging.DefaultLogger
import co.touchlab.kermit.Severity
import app.logging.Logger2
import app.profile.LikesViewModel
import app.profile.ScreenKind
import androidx.compose.runtime.MutableState

class DismissPaywallAction(
    private val eventSink: LikesViewModel,
    private val visibleState: MutableState<Boolean>,
    private val index: Int,
) : () -> Unit {
    /**
     * A non-zero index hides first, then sends paywall; index 0 logs, sends settings, then hides.
     */
    override fun invoke() {
        if (index != 0) {
            visibleState.value = false
            eventSink.onEvent(ScreenKind.paywall)
            return
        }

        val logger: Logger2 = DefaultLogger.instance
        val level = Severity.Debug
        val message = "ProfileBoosts onDismissPaywall"
        // Logs only when the configured level is Debug or lower; a config that is not a
        // DefaultLogConfig makes the cast throw.
        if ((logger.config as DefaultLogConfig).level <= level) {
            logger.log(level, "", message, null)
        }
        eventSink.onEvent(ScreenKind.settings)
        visibleState.value = false
    }
}
