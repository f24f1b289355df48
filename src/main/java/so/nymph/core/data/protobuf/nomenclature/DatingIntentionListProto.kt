/*
 * Serializable wrapper for dating intentions; when dating_intentions is absent from the input,
 * decoding gives an empty list.
 */
package so.nymph.core.data.protobuf.nomenclature

import kotlinx.serialization.Serializable

@Serializable
data class DatingIntentionListProto(
    val dating_intentions: List<DatingIntentionProto> = emptyList(),
)
