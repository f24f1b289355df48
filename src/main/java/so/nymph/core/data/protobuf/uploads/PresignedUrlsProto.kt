/*
 * Serializable entry pairing presigned_url with url; either field decodes as empty when missing.
 */
package so.nymph.core.data.protobuf.uploads

import kotlinx.serialization.Serializable

@Serializable
data class PresignedUrlsProto(
    val presigned_url: String = "",
    val url: String = ""
)
