/*
 * Serializable wrapper holding one user; input without it decodes to a default-constructed
 * UserProto.
 */
package so.nymph.core.data.protobuf.subscription

import kotlinx.serialization.Serializable
import so.nymph.core.data.protobuf.user.UserProto

@Serializable
data class SubscriptionResponseProto(
    val user: UserProto = UserProto()
)
