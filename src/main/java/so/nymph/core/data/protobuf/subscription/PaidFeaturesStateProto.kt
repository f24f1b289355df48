package so.nymph.core.data.protobuf.subscription

import kotlinx.serialization.Serializable

/**
 * What the user's payments give, as the backend answers GET /subscription: the membership, the Xtra
 * Likes left and the profile boosts.
 */
@Serializable
data class PaidFeaturesStateProto(
    val subscription: SubscriptionProto = SubscriptionProto(),
    val remainingXtraLikes: Int = 0,
    val boost_state_proto: BoostStateProto = BoostStateProto(),
)
