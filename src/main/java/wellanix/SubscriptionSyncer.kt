/*
 * Brings the stored subscription, Xtra Likes count and boost state in line with the server after a
 * customer-info change. syncCustomerInfo throttles by comparing two stored timestamps and records
 * an attempt. It then fetches the user and hands off to syncPaidFeatures, which writes the
 * subscription again from the paid-features response.
 */
package wellanix

import api.SubscriptionApi
import app.mapper.toDomain
import app.purchases.RCCustomerInfo
import app.settings.SessionStore
import co.touchlab.kermit.Logger
import kotlinx.datetime.Clock
import payment.PaymentRepository
import subscription.boost.BoostStore

class SubscriptionSyncer(
    private val subscriptionApi: SubscriptionApi,
    internal val userDataStore: SessionStore,
    private val boostDataStore: BoostStore
): PaymentRepository {
    private var pendingUpdate: RCCustomerInfo? = null

    override suspend fun syncCustomerInfo(customerInfo: RCCustomerInfo, forceSync: Boolean) {
        // An update is due when no successful sync happened since the last attempt
        val needsUpdate = userDataStore.getStorage()
            .getLong("last_synced_subscription_at") <= userDataStore.getStorage()
            .getLong("last_attempt_to_sync_subscription_at")
        // forceSync bypasses the timestamp check entirely.
        if (!needsUpdate && !forceSync) return

        Logger.d("Updating customer info $needsUpdate $forceSync")

        // The attempt is stamped before the network calls, so a call that fails below still counts
        // as an attempt.
        userDataStore.getStorage()
            .putLong(Clock.System.now().toEpochMilliseconds(), "last_attempt_to_sync_subscription_at")

        pendingUpdate = customerInfo

        val user = subscriptionApi.fetchUser()
        // syncPaidFeatures overwrites this right after, so its subscription is the one that stays.
        userDataStore.setSubscription(user.subscription?.toDomain())
        syncPaidFeatures()
    }

    suspend fun syncPaidFeatures() {
        val paidFeatures = subscriptionApi.fetchPaidFeaturesState()

        userDataStore.setSubscription(paidFeatures.subscription.toDomain())
        val xtralikes = paidFeatures.remainingXtraLikes
        // The Xtra Likes flow (GetRemainingXtraLikesFlowUseCase) and the stored count both follow.
        userDataStore.sessionLazy.value.value = xtralikes
        userDataStore.getStorage().putLong(xtralikes.toLong(), "remaining_xtra_likes")
        boostDataStore.saveState(paidFeatures.boost_state_proto)
    }
}
