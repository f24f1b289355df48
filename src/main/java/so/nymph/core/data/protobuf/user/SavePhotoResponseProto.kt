/*
 * Serializable response model wrapping a list of PhotoProto entries.
 */
package so.nymph.core.data.protobuf.user

import kotlinx.serialization.Serializable
import so.nymph.core.data.protobuf.common.PhotoProto

/**
 * An absent photos field decodes to an empty list through the default.
 */
@Serializable
data class SavePhotoResponseProto(
    val photos: List<PhotoProto> = emptyList()
)
