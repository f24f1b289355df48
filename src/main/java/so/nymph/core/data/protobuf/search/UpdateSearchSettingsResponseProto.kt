/*
 * Response with the same shape as the request; a missing search_settings key decodes to
 * SearchSettingsProto().
 */
package so.nymph.core.data.protobuf.search

import kotlinx.serialization.Serializable

@Serializable
data class UpdateSearchSettingsResponseProto(
    val search_settings: SearchSettingsProto = SearchSettingsProto()
)
