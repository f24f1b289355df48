/*
 * Wraps one LocationProto; with no default, decoding fails when location is missing.
 */
package so.nymph.core.data.protobuf.user

import kotlinx.serialization.Serializable
import so.nymph.core.data.protobuf.common.LocationProto

@Serializable
data class UpdateLocationRequestProto(
    val location: LocationProto,
)
