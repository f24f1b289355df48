package payment

import com.revenuecat.purchases.Purchases

/** Logs the billing service (RevenueCat) out of the signed-out user, where it was configured. */
class PaymentLogoutHandler {
    fun handleLogout() {
        if (Purchases.isConfigured) Purchases.sharedInstance.logOut()
    }
}
