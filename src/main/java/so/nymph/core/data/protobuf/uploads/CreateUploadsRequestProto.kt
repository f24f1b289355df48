/*
 * Serializable request giving the count of presigned URLs; decoding without that field yields
 * zero.
 */
package so.nymph.core.data.protobuf.uploads

import kotlinx.serialization.Serializable

@Serializable
data class CreateUploadsRequestProto(
    val number_of_presigned_urls: Int = 0
)
