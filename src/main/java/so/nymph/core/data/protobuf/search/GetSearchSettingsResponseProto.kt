/*
 * Serializable response holding search settings, defaulting to a new SearchSettingsProto when
 * absent.
 */
package so.nymph.core.data.protobuf.search

import kotlinx.serialization.Serializable

@Serializable
data class GetSearchSettingsResponseProto(
    val search_settings: SearchSettingsProto = SearchSettingsProto()
)
