package payment

import app.startup.ErrorTracker
import billing.SubscriptionType
import kotlinx.coroutines.flow.StateFlow
import wellanix.SubscriptionSyncer

/**
 * The user's membership as last read from the backend, and its changes. The constructor is the one
 * its Koin definition gives (app/di/DefinitionFactory entry 10); the repository is the
 * SubscriptionSyncer, which keeps the membership in the session store.
 */
class GetSubscriptionTypeFlowUseCase(
    private val paymentRepository: PaymentRepository,
    private val errorTracker: ErrorTracker,
) {
    operator fun invoke(): StateFlow<SubscriptionType> = (paymentRepository as SubscriptionSyncer).userDataStore.subscriptionTypeFlow
}
