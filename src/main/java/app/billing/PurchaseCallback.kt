/*
 * Adapts RevenueCat's untyped two-argument purchase result lambdas into calls on
 * PurchaseCallbacks, casting the arguments to the types each path expects.
 */
package app.billing

import co.touchlab.kermit.Logger
import com.bumptech.glide.toCustomerInfo
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.models.StoreTransaction
import paywall.PurchaseCallbacks

/** Type 0 handles a purchase error; any other type handles a completed purchase. */
class PurchaseCallback(
    private val callbacks: PurchaseCallbacks,
    private val type: Int
) : (Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?) {
        when (type) {
            0 -> {
                // On this path p1 must be a PurchasesError and p2 a Boolean, or the casts throw
                // ClassCastException.
                val error = p1 as PurchasesError
                p2 as Boolean
                callbacks.handlePurchaseError(error.message)
            }

            else -> {
                // On success the transaction may be null, but the customer info must not be.
                val transaction = p1 as StoreTransaction?
                val info = p2 as CustomerInfo
                Logger.d("Tovik: onPurchaseCompleted $transaction")
                callbacks.handlePurchaseCompleted(toCustomerInfo(info, transaction))
            }
        }
    }
}
