/*
 * Serializable photo entry pairing a URL with an integer order value.
 */
package so.nymph.core.data.protobuf.common

import kotlinx.serialization.Serializable

@Serializable
data class PhotoProto(
    val url: String = "",
    val order: Int = 0
)
