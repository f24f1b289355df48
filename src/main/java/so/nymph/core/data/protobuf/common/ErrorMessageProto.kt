/*
 * Serializable holder for one error message text, which decodes as empty when absent.
 */
package so.nymph.core.data.protobuf.common

import kotlinx.serialization.Serializable

@Serializable
data class ErrorMessageProto(
    val error_message: String = ""
)
