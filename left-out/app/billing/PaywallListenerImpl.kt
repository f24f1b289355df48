/*
 * Connects paywall UI events to the purchase flow, analytics and screen callbacks. A started
 * purchase goes to RevenueCat as a change from productId, and PurchaseCallback instances carry its
 * outcome back into the same PurchaseCallbacks. This listener's own completion and error events
 * also end up there. Cancel and restore events log a debug line, track an analytics event tagged
 * with callbacks.product, and end with onFinished.
 */
package app.billing

import app.back.HostActivity
import co.touchlab.kermit.Severity
import app.ui.showToast
import com.bumptech.glide.d_2
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.models.GoogleReplacementMode
import com.revenuecat.purchases.models.StoreTransaction
import com.revenuecat.purchases.purchaseWith
import com.revenuecat.purchases.ui.revenuecatui.PaywallListener
import paywall.PurchaseCallbacks

class PaywallListenerImpl(
    private val activity: HostActivity?,
    private val productId: String?,
    private val callbacks: PurchaseCallbacks
) : PaywallListener {

    override fun onPurchaseStarted(rcPackage: Package) {
        log(Severity.Debug, "Tovik: onPurchaseStarted")
        // The purchase runs only when both a host activity and an old product id are present.
        // Otherwise nothing is bought, but the started event is still tracked and onDismissed
        // still runs.
        if (productId != null && activity != null) {
            // WITH_TIME_PRORATION replaces the old subscription at once and credits its remaining
            // time. Inside PurchaseCallback, type 0 handles errors and type 1 handles successes.
            Purchases.sharedInstance.purchaseWith(
                PurchaseParams
                    .Builder(activity, rcPackage)
                    .oldProductId(productId)
                    .googleReplacementMode(GoogleReplacementMode.WITH_TIME_PRORATION)
                    .build(),
                onError = PurchaseCallback(callbacks, 0),
                onSuccess = PurchaseCallback(callbacks, 1)
            )
        }
        callbacks.analytics.tracker.trackEvent(
            description = "purchase_started",
            properties = mapOf("product" to callbacks.product)
        )

        callbacks.onDismissed()
    }

    override fun onPurchaseCompleted(
        customerInfo: CustomerInfo,
        storeTransaction: StoreTransaction
    ) {
        log(Severity.Debug, "Tovik: onPurchaseCompleted $storeTransaction")
        // The paywall's completion goes to handlePurchaseCompleted, which is the same handler
        // PurchaseCallback uses on its success path.
        callbacks.handlePurchaseCompleted(d_2.X(customerInfo, storeTransaction))
    }

    override fun onPurchaseError(error: PurchasesError) {
        log(Severity.Debug, "Tovik: onPurchaseError")
        callbacks.handlePurchaseError(error.message)
    }

    override fun onPurchaseCancelled() {
        log(Severity.Debug, "Tovik: onPurchaseCancelled")
        callbacks.analytics.tracker.trackEvent(
            description = "purchase_canceled",
            properties = mapOf("product" to callbacks.product)
        )
        callbacks.onFinished()
    }

    override fun onRestoreStarted() {
        log(Severity.Debug, "Tovik: onRestoreStarted")

        callbacks.analytics.tracker.trackEvent(
            description = "restore_started",
            properties = mapOf("product" to callbacks.product)
        )

        callbacks.onFinished()
    }

    override fun onRestoreCompleted(customerInfo: CustomerInfo) {
        log(Severity.Debug, "Tovik: onRestoreCompleted")
        d_2.X(customerInfo, null)

        callbacks.analytics.tracker.trackEvent(
            description = "restore_completed",
            properties = mapOf("product" to callbacks.product)
        )
        callbacks.onFinished()
    }

    override fun onRestoreError(error: PurchasesError) {
        log(Severity.Debug, "Tovik: onRestoreError")
        // The same error message feeds both the analytics event and the toast shown through
        // callbacks.context.
        val eventError = error.message
        callbacks.analytics.tracker.trackEvent(
            description = "restore_error",
            properties = mapOf(
                "error" to eventError,
                "product" to callbacks.product
            )
        )
        callbacks.context.showToast(eventError)
        callbacks.onFinished()
    }
}
