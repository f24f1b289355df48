/*
 * Serializable location-update response; every property has a default, so fields missing from the
 * payload decode to those defaults.
 */
package so.nymph.core.data.protobuf.user

import kotlinx.serialization.Serializable
import so.nymph.core.data.protobuf.common.LocationProto

@Serializable
data class UpdateLocationResponseProto(
    val location: LocationProto = LocationProto(),
    val has_enough_users: Boolean = false,
    val limited_by_search_scope: Boolean = false,
)
