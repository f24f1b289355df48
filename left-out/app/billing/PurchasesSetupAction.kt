/*
 * Configures the RevenueCat SDK for a user, keyed to that user's id. It then loads offerings for
 * the price delegate and installs the customer-info listener, all at most once per
 * SubscriptionManager.
 */
package app.billing

import app.dating.User2
import app.network.AppConfig
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.revenuecat.purchases.getOfferingsWith

class PurchasesSetupAction(
    private val manager: SubscriptionManager
) : (User2) -> Unit {
    override fun invoke(user: User2) {
        // The flag is set before configure runs, so any later invocation does nothing, even one
        // for a different user.
        if (manager.configured.not()) {
            manager.configured = true
            Purchases.debugLogsEnabled = false
            Purchases.configure(
                configuration = PurchasesConfiguration.Builder(
                    context = manager.context,
                    apiKey = AppConfig.apiKey
                )
                    .appUserID(user.id)
                    .build()
            )

            Purchases.sharedInstance.getOfferingsWith {
                manager.updateNymphSubscriptionPriceDelegate(it)
            }

            Purchases.sharedInstance.updatedCustomerInfoListener = CustomerInfoListener(
                manager
            )
        }

    }
}
