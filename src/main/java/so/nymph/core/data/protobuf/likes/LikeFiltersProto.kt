/*
 * Holds filters for likes as one kotlinx-serializable value: an age range, a distance limit with
 * its unit, an optional location and lists of chosen nomenclature values. Every field has a
 * default, so decoding input that lacks a field uses that default.
 */
package so.nymph.core.data.protobuf.likes

import app.ui.components.UiComposables
import kotlinx.serialization.Serializable
import so.nymph.core.data.protobuf.common.LocationProto
import so.nymph.core.data.protobuf.nomenclature.DatingIntentionProto
import so.nymph.core.data.protobuf.nomenclature.DesireProto
import so.nymph.core.data.protobuf.nomenclature.RelationshipStyleProto
import so.nymph.core.data.protobuf.nomenclature.RolePreferenceProto
import so.nymph.core.data.protobuf.nomenclature.SexualityProto

/**
 * Property names serve unchanged as serialized keys, and the max_distance default is evaluated
 * again on each construction that omits it.
 */
@Serializable
data class LikeFiltersProto(
    val max_age: Int = 100,
    val min_age: Int = 18,
    val max_distance: Int = UiComposables.distanceLimitForLocale(),
    val location: LocationProto? = null,
    val dating_compositions: List<String> = emptyList(),
    val distance_unit: String = "",
    val dating_intentions: List<DatingIntentionProto> = emptyList(),
    val role_preferences: List<RolePreferenceProto> = emptyList(),
    val relationship_styles: List<RelationshipStyleProto> = emptyList(),
    val desires: List<DesireProto> = emptyList(),
    val sexuality: List<SexualityProto> = emptyList()
)
