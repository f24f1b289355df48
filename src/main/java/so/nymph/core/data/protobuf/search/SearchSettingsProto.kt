/*
 * Holds search filter settings as a kotlinx protobuf data class; every field has a default, so
 * fields missing from a decoded message take these values.
 */
package so.nymph.core.data.protobuf.search

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber
import so.nymph.core.data.protobuf.common.LocationProto
import so.nymph.core.data.protobuf.nomenclature.DatingIntentionProto
import so.nymph.core.data.protobuf.nomenclature.DesireProto
import so.nymph.core.data.protobuf.nomenclature.RelationshipStyleProto
import so.nymph.core.data.protobuf.nomenclature.RolePreferenceProto
import so.nymph.core.data.protobuf.nomenclature.SexualityProto
import app.ui.components.UiComposables

/**
 * Untagged fields are numbered by position, 1 for max_age through 9 for relationship_styles, so
 * reordering them changes the wire format. The max_distance default is evaluated again whenever it
 * is omitted.
 */
@Serializable
data class SearchSettingsProto(
    val max_age: Int = 100,
    val min_age: Int = 18,
    val max_distance: Int = UiComposables.distanceLimitForLocale(),
    val location: LocationProto? = null,
    val dating_compositions: List<String> = emptyList(),
    val distance_unit: String = "",
    val dating_intentions: List<DatingIntentionProto> = emptyList(),
    val role_preferences: List<RolePreferenceProto> = emptyList(),
    val relationship_styles: List<RelationshipStyleProto> = emptyList(),
    @ProtoNumber(11) val desires: List<DesireProto> = emptyList(),
    @ProtoNumber(12) val sexuality: List<SexualityProto> = emptyList(),
    @ProtoNumber(13) val dealbreakers: SearchDealBreakersProto = SearchDealBreakersProto()
)
