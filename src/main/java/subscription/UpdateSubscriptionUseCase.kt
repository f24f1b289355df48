package subscription

import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher
import payment.PaymentRepository
import payment.PaymentRequest

/**
 * After the billing service reports a change of the customer's purchases, the membership and paid
 * features are read again from the backend (which alone decides what the user has paid for).
 */
class UpdateSubscriptionUseCase(
    dispatcher: CoroutineDispatcher,
    private val paymentRepository: PaymentRepository,
) : EventDispatcherBase<PaymentRequest, Unit>(dispatcher) {
    override suspend fun process(eventParams: PaymentRequest) {
        paymentRepository.syncCustomerInfo(eventParams.customerInfo, forceSync = true)
    }
}
