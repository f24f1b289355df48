/*
 * Holds the profile fields sent when saving a user: name, bio, gender, sexuality, photos and
 * several lists of nomenclature choices, as one serializable data class.
 */
package so.nymph.core.data.protobuf.user

import kotlinx.serialization.Serializable
import so.nymph.core.data.protobuf.common.PhotoProto
import so.nymph.core.data.protobuf.nomenclature.DatingIntentionProto
import so.nymph.core.data.protobuf.nomenclature.DesireProto
import so.nymph.core.data.protobuf.nomenclature.GenderProto
import so.nymph.core.data.protobuf.nomenclature.InterestProto
import so.nymph.core.data.protobuf.nomenclature.RelationshipStyleProto
import so.nymph.core.data.protobuf.nomenclature.RolePreferenceProto
import so.nymph.core.data.protobuf.nomenclature.SexualityProto

/**
 * Every property has a default, so decoding input that omits a field gives an empty string, an
 * empty list, a fresh GenderProto or a null sexuality instead of failing; snake_case property
 * names serve unchanged as serialized field names.
 */
@Serializable
data class SaveUserRequestProto(
    val name: String = "",
    val bio:  String = "",
    val gender:          GenderProto = GenderProto(),
    val desires:         List<DesireProto> = emptyList(),
    val photos:          List<PhotoProto> = emptyList(),
    val interests:       List<InterestProto> = emptyList(),
    val sexuality:       SexualityProto? = null,
    val relationship_styles: List<RelationshipStyleProto> = emptyList(),
    val role_preferences:    List<RolePreferenceProto>    = emptyList(),
    val dating_intentions:   List<DatingIntentionProto>   = emptyList(),
)
