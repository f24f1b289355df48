package app.paidfeatures

import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher
import wellanix.SubscriptionSyncer

/** Reads the membership, Xtra Likes and boost state from the backend into the local stores. */
class SyncPaidFeaturesStateUseCase(
    dispatcher: CoroutineDispatcher,
    private val subscriptionSyncer: SubscriptionSyncer,
) : EventDispatcherBase<Unit, Unit>(dispatcher) {
    override suspend fun process(eventParams: Unit) = subscriptionSyncer.syncPaidFeatures()
}
