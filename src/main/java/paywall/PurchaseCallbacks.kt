package paywall

import app.purchases.RCCustomerInfo

/** Where a paywall's purchase ends: an error message from the billing service, or the customer info after a purchase. */
interface PurchaseCallbacks {
    fun handlePurchaseError(message: String)
    fun handlePurchaseCompleted(customerInfo: RCCustomerInfo)
}
