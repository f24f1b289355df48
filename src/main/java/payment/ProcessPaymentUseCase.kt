package payment

import app.account.UserRepository
import app.events4.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

/**
 * After a store purchase the membership is read again from the backend (the backend learns of the
 * purchase from the billing service), so the stored subscription and every premium gate follow it.
 */
class ProcessPaymentUseCase(
    dispatcher: CoroutineDispatcher,
    private val userRepository: UserRepository,
) : EventDispatcherBase<PaymentRequestWrapper, Unit>(dispatcher) {
    override suspend fun process(eventParams: PaymentRequestWrapper) {
        userRepository.refreshCurrentUser()
    }
}
