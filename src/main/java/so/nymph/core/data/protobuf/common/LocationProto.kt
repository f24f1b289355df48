/*
 * Serializable named latitude-longitude point with an update time; absent fields decode as zero or
 * empty.
 */
package so.nymph.core.data.protobuf.common

import kotlinx.serialization.Serializable

@Serializable
data class LocationProto(
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val name: String = "",
    val last_updated_at: Long = 0
)
