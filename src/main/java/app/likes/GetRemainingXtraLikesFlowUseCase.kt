package app.likes

import app.startup.ErrorTracker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import payment.PaymentRepository
import wellanix.SubscriptionSyncer

class GetRemainingXtraLikesFlowUseCase(
    val paymentRepository: PaymentRepository,
    val errorTracker: ErrorTracker
) {
    /**
     * The repository must be a SubscriptionSyncer. Upstream errors go to the logger and end the
     * stream, and repeated values are dropped before and after catch.
     * The flow is the Xtra Likes the user has left.
     */
    fun observeRemainingXtraLikes(): Flow<Int> = (paymentRepository as SubscriptionSyncer)
        .userDataStore
        .statusFlow
        .distinctUntilChanged()
        // The work of the R8-merged UseCaseErrorLogger kind 9 (whose other kinds stay out):
        // the error goes to the error tracker.
        .catch { error -> errorTracker.recordError(error, false) }
        .distinctUntilChanged()
}
