/*
 * Serializable wrapper for LocationProto entries; a missing list decodes as empty.
 */
package so.nymph.core.data.protobuf.nomenclature

import kotlinx.serialization.Serializable
import so.nymph.core.data.protobuf.common.LocationProto

@Serializable
data class LocationListProto(
    val locations: List<LocationProto> = emptyList()
)
