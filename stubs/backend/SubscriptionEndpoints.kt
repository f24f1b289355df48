// Stand-in for the app's backend: the membership and paid features (GET /subscription: membership,
// Xtra Likes left, boost state; POST /subscription: the user after the backend checked their
// purchases again). The billing service (RevenueCat / Play Billing) is not rebuilt and answers
// unpaid, so no purchase ever makes a user paid here: only a test's own call to
// SubscriptionState.grantMembership / grantBoosts / grantXtraLikes does.
package backend

import java.util.concurrent.ConcurrentHashMap
import so.nymph.core.data.protobuf.subscription.BoostStateProto
import so.nymph.core.data.protobuf.subscription.PaidFeaturesStateProto
import so.nymph.core.data.protobuf.subscription.SubscriptionProto
import so.nymph.core.data.protobuf.user.UserProto

/** Memberships and bought paid features per user (in memory). */
class SubscriptionState(private val dating: DatingState) {
    private val memberships = ConcurrentHashMap<String, SubscriptionProto>()
    private val xtraLikes = ConcurrentHashMap<String, Int>()

    /** The user's running membership (type "plus" or "x"), or null for a free member. */
    fun membership(userId: String): SubscriptionProto? =
        memberships[userId]?.takeIf { it.expires_at > System.currentTimeMillis() / 1000 }

    fun xtraLikes(userId: String): Int = xtraLikes[userId] ?: 0

    fun boostState(userId: String): BoostStateProto =
        dating.boosts[userId] ?: BoostStateProto(boost_duration_single = 1440, boost_duration_double = 4320)

    /** For tests only: the user holds [type] until [expiresAt] (epoch seconds) and swipes as a paying member. */
    fun grantMembership(userId: String, type: String, expiresAt: Long) {
        memberships[userId] = SubscriptionProto(type, expiresAt)
        dating.paidUsers += userId
    }

    /** For tests only: [count] more profile boosts. */
    fun grantBoosts(userId: String, count: Int) {
        dating.boosts.compute(userId) { _, old ->
            val boost = old ?: boostState(userId)
            boost.copy(remaining_boosts = boost.remaining_boosts + count)
        }
    }

    /** For tests only: [count] more Xtra Likes. */
    fun grantXtraLikes(userId: String, count: Int) {
        xtraLikes.merge(userId, count, Int::plus)
    }

    /** The user as GET /users/self and POST /subscription answer: the profile with its membership. */
    fun userWithMembership(profile: UserProto): UserProto = profile.copy(subscription = membership(profile.id))
}

object SubscriptionEndpoints : Endpoints {
    override fun install(backend: BackendStandIn) {
        val state = backend.state
        val billing = state.billing

        backend.route("GET", "/subscription") { request ->
            val userId = request.userId()
            val paid = PaidFeaturesStateProto(
                subscription = billing.membership(userId) ?: SubscriptionProto(),
                remainingXtraLikes = billing.xtraLikes(userId),
                boost_state_proto = billing.boostState(userId),
            )
            Response.proto(PaidFeaturesStateProto.serializer(), paid)
        }

        // The real backend would ask the billing service for the user's purchases here; that
        // service is not rebuilt, so nothing new is ever found and the stored membership stands.
        backend.route("POST", "/subscription") { request ->
            val userId = request.userId()
            backend.log += "SUBSCRIPTION_SYNC $userId ${billing.membership(userId)?.type ?: "free"}"
            Response.proto(UserProto.serializer(), billing.userWithMembership(state.profile(userId)))
        }
    }
}
