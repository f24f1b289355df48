/*
 * Receives RevenueCat customer-info updates, stores the first active subscription identifier in
 * the shared lastUserId, and sends a subscription update through the manager's use case on a
 * coroutine launched in the manager's scope.
 */
package app.billing

import app.domain.PaymentRequest
import app.session.lastUserId
import com.bumptech.glide.d_2
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener
import kotlinx.coroutines.launch

class CustomerInfoListener(
    private val manager: SubscriptionManager
) : UpdatedCustomerInfoListener {
    override fun onReceived(info: CustomerInfo) {
        lastUserId = info.activeSubscriptions.first()
        manager.launch {
            manager.updateSubscriptionUseCase(
                request = PaymentRequest(
                    subscriptionInfo = d_2.X(info, null),
                    activeNotExpired = true
                )
            )
        }
    }
}
