/*
 * Request body carrying search settings; kotlinx serialization uses the key search_settings,
 * defaulting to SearchSettingsProto() when it is absent.
 */
package so.nymph.core.data.protobuf.search

import kotlinx.serialization.Serializable

@Serializable
data class UpdateSearchSettingsRequestProto(
    val search_settings: SearchSettingsProto = SearchSettingsProto()
)
