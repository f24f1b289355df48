/*
 * Serializable request carrying a list of PhotoProto entries that is empty when the photos field
 * is missing from the input.
 */
package so.nymph.core.data.protobuf.user

import kotlinx.serialization.Serializable

import so.nymph.core.data.protobuf.common.PhotoProto

@Serializable
data class SavePhotoRequestProto(
    val photos: List<PhotoProto> = emptyList()
)
