/*
 * Carries nine boolean flags for kotlinx.serialization. Each defaults to false, so any flag
 * missing from the input decodes as off.
 */
package so.nymph.core.data.protobuf.search

import kotlinx.serialization.Serializable

@Serializable
data class SearchDealBreakersProto(
	val desires: Boolean = false,
	val interests: Boolean = false,
	val dating_compositions: Boolean = false,
	val dating_intentions: Boolean = false,
	val relationship_styles: Boolean = false,
	val role_preferences: Boolean = false,
	val sexuality: Boolean = false,
	val age: Boolean = false,
	val distance: Boolean = false,
)
