package payment

import app.settings4.SessionStore
import billing.SubscriptionType
import kotlinx.coroutines.flow.StateFlow

/** The user's membership as last read from the backend, and its changes. */
class GetSubscriptionTypeFlowUseCase(private val sessionStore: SessionStore) {
    operator fun invoke(): StateFlow<SubscriptionType> = sessionStore.subscriptionTypeFlow
}
