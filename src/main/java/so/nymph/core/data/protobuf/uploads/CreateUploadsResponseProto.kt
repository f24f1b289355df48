/*
 * Serializable response listing presigned URL entries, decoded as an empty list when absent.
 */
package so.nymph.core.data.protobuf.uploads

import kotlinx.serialization.Serializable

@Serializable
data class CreateUploadsResponseProto(
    val presigned_urls: List<PresignedUrlsProto> = emptyList()
)
