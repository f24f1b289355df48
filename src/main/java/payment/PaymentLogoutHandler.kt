package payment

/** Logs the billing service (RevenueCat) out of the signed-out user: the tree's `app.billing.logOut`. */
class PaymentLogoutHandler {
    suspend fun handleLogout() = app.billing.logOut()
}
