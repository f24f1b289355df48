/*
 * Serializable subscription record; missing fields decode as an empty type and zero expiry.
 */
package so.nymph.core.data.protobuf.subscription

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionProto(
    val type: String = "",
    val expires_at: Long = 0
)
