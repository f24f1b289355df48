package payment

import app.events.EventDispatcherBase
import app.monitoring.DataDogTracker
import app.tracking.TrackerList
import kotlinx.coroutines.CoroutineDispatcher
import subscription.UpdateSubscriptionUseCase

/**
 * After a store purchase the membership is read again from the backend (the backend learns of the
 * purchase from the billing service), so the stored subscription and every premium gate follow it.
 * The constructor is the one its Koin definition gives (app/di/DefinitionFactory entry 11).
 */
class ProcessPaymentUseCase(
    dispatcher: CoroutineDispatcher,
    private val updateSubscriptionUseCase: UpdateSubscriptionUseCase,
    private val trackerList: TrackerList,
    private val paymentRepository: PaymentRepository,
    private val dataDogTracker: DataDogTracker,
) : EventDispatcherBase<PaymentRequestWrapper, Unit>(dispatcher) {
    override suspend fun process(eventParams: PaymentRequestWrapper) {
        updateSubscriptionUseCase.process(eventParams.paymentRequest)
    }
}
