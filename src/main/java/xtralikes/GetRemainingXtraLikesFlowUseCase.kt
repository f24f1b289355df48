package xtralikes

import app.startup.ErrorTracker
import kotlinx.coroutines.flow.StateFlow
import payment.PaymentRepository
import wellanix.SubscriptionSyncer

/**
 * The Xtra Likes (mega-likes) the user has left, seeded from the store, and each change. The
 * original names it PaymentStatusFlow (app/di/ModuleDefinition2 kind 4 builds it with this
 * constructor); the repository must be a SubscriptionSyncer, whose session store holds the count.
 */
class GetRemainingXtraLikesFlowUseCase(
    private val paymentRepository: PaymentRepository,
    private val errorTracker: ErrorTracker,
) {
    operator fun invoke(): StateFlow<Int> {
        val sessionStore = (paymentRepository as SubscriptionSyncer).userDataStore
        return sessionStore.sessionLazy.value.also { flow ->
            if (flow.value == 0) flow.value = sessionStore.getStorage().getLong("remaining_xtra_likes").toInt()
        }
    }
}
