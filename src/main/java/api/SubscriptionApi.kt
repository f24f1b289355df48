package api

import so.nymph.core.data.protobuf.subscription.PaidFeaturesStateProto
import so.nymph.core.data.protobuf.user.UserProto

/** The membership and paid features of the signed-in user, as the backend knows them. */
interface SubscriptionApi {
    suspend fun fetchPaidFeaturesState(): PaidFeaturesStateProto
    suspend fun fetchUser(): UserProto
}
