/*
 * Receives customer info from a completed purchase, logs it at debug level, forwards it to the
 * PremiumViewModel inside a purchase event picked by kind, and clears the loading state. Kind 0
 * wraps it in OnXtraLikePurchased, kind 1 in OnNymphXSubscriptionPurchased, and every other kind
 * in OnProfileBoostPurchased2. The kind numbers match the log prefixes that DismissPaywallAction
 * uses.
 */
package app.paywall2

import androidx.compose.runtime.MutableState
import app.purchases.RCCustomerInfo
import app.logging.DefaultLogger
import co.touchlab.kermit.Severity
import app.profile.OnNymphXSubscriptionPurchased
import app.profile.OnProfileBoostPurchased2
import app.profile.OnXtraLikePurchased
import app.profile.PremiumViewModel

internal class PurchaseCallback(
    private val viewModel: PremiumViewModel,
    private val loadingState: MutableState<Boolean>,
    private val kind: Int,
) : (RCCustomerInfo) -> Unit {
    override fun invoke(customerInfo: RCCustomerInfo) {
        when (kind) {
            0 -> {
                val logger = DefaultLogger.instance
                // The debug text is written only when the logger's configured level admits Debug.
                if (logger.config.level <= Severity.Debug) {
                    logger.log(Severity.Debug, "", "XtraLikes onXtraLikePurchased", null)
                }
                viewModel.send(OnXtraLikePurchased(customerInfo))
                // Loading drops to false only after the event has been sent, in all three
                // branches.
                loadingState.value = false
            }
            1 -> {
                val logger = DefaultLogger.instance
                if (logger.config.level <= Severity.Debug) {
                    logger.log(Severity.Debug, "", "SampleXSubscription onPurchaseSuccess", null)
                }
                viewModel.send(OnNymphXSubscriptionPurchased(customerInfo))
                loadingState.value = false
            }
            else -> {
                val logger = DefaultLogger.instance
                if (logger.config.level <= Severity.Debug) {
                    logger.log(Severity.Debug, "", "ProfileBoosts onProfileBoostPurchased", null)
                }
                viewModel.send(OnProfileBoostPurchased2(customerInfo))
                loadingState.value = false
            }
        }
    }
}
