/*
 * Serializable wrapper for role preferences; a missing list field decodes as an empty list.
 */
package so.nymph.core.data.protobuf.nomenclature

import kotlinx.serialization.Serializable

@Serializable
data class RolePreferenceListProto(
    val role_preferences: List<RolePreferenceProto> = emptyList()
)
