package app.likes

import app.compose2.UseCaseErrorLogger
import app.startup.ErrorTracker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import payment.PaymentRepository
import wellanix.SubscriptionSyncer

class PaymentStatusFlow(
    val paymentRepository: PaymentRepository,
    val errorTracker: ErrorTracker
) {
    /**
     * The repository must be a SubscriptionSyncer. Upstream errors go to the logger and end the
     * stream, and repeated values are dropped before and after catch.
     */
    fun paymentStatus(): Flow<*> = (paymentRepository as SubscriptionSyncer)
        .userDataStore
        .statusFlow
        .distinctUntilChanged()
        .catch(UseCaseErrorLogger(this, null, 9))
        .distinctUntilChanged()
}
