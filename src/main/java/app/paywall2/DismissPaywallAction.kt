/*
 * Handles a paywall dismissal for one of three paywall kinds chosen at construction: it writes a
 * debug log line, sends an event to the PremiumViewModel and then sets the loading state to false.
 * Kinds 0 and 1 send the same MenuItemClickListener event and differ only in the log text; any
 * other kind sends ActionKind.confirm.
 */
package app.paywall2

import androidx.compose.runtime.MutableState
import app.logging.DefaultLogger
import co.touchlab.kermit.Severity
import app.profile.ActionKind
import app.profile.MenuItemClickListener
import app.profile.PremiumViewModel

internal class DismissPaywallAction(
    private val viewModel: PremiumViewModel,
    private val loadingState: MutableState<Boolean>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val logger = DefaultLogger.instance
                // The message is logged only when the configured minimum severity is Debug or
                // lower.
                if (logger.config.level <= Severity.Debug) {
                    logger.log(Severity.Debug, "", "XtraLikes onDismissPaywall", null)
                }
                viewModel.send(MenuItemClickListener.INSTANCE)
                // In every branch the event is sent before the loading flag drops to false.
                loadingState.value = false
            }
            1 -> {
                val logger = DefaultLogger.instance
                if (logger.config.level <= Severity.Debug) {
                    logger.log(Severity.Debug, "", "SampleXSubscription onDismissPaywall", null)
                }
                viewModel.send(MenuItemClickListener.INSTANCE)
                loadingState.value = false
            }
            else -> {
                val logger = DefaultLogger.instance
                if (logger.config.level <= Severity.Debug) {
                    logger.log(Severity.Debug, "", "ProfileBoosts onDismissPaywall", null)
                }
                viewModel.send(ActionKind.confirm)
                loadingState.value = false
            }
        }
    }
}
