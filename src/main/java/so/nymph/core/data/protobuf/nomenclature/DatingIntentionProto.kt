/*
 * Serializable record of an id, name and emoji, each decoding as an empty string when absent.
 */
package so.nymph.core.data.protobuf.nomenclature

import kotlinx.serialization.Serializable

@Serializable
data class DatingIntentionProto(
    val id: String = "",
    val name: String = "",
    val emoji: String = ""
)
