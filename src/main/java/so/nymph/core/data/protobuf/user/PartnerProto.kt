/*
 * Holds a user profile as a protobuf message that kotlinx.serialization encodes and decodes,
 * mixing plain scalars, nested nomenclature messages and repeated lists of them, plus a distance
 * value and status flags.
 */
package so.nymph.core.data.protobuf.user

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber
import so.nymph.core.data.protobuf.common.PhotoProto
import so.nymph.core.data.protobuf.nomenclature.DatingIntentionProto
import so.nymph.core.data.protobuf.nomenclature.DesireProto
import so.nymph.core.data.protobuf.nomenclature.GenderProto
import so.nymph.core.data.protobuf.nomenclature.InterestProto
import so.nymph.core.data.protobuf.nomenclature.RelationshipStyleProto
import so.nymph.core.data.protobuf.nomenclature.RolePreferenceProto
import so.nymph.core.data.protobuf.nomenclature.SexualityProto

/**
 * The wire format is keyed by each ProtoNumber tag, not by the property name, so renaming a
 * property keeps existing data readable while changing a tag does not. Tags 4, 14 and 15 are
 * unassigned here. Every property has a default, so a message carrying only tag 1 still decodes,
 * with name "", age 0, distance 0.0, false flags and empty lists.
 */
@Serializable
data class PartnerProto(
	@ProtoNumber(1) val id: String = "",
	@ProtoNumber(2) val name: String = "",
	@ProtoNumber(3) val age: Int = 0,
	@ProtoNumber(5) val bio: String = "",
	@ProtoNumber(6) val gender: GenderProto = GenderProto(),
	@ProtoNumber(7) val desires: List<DesireProto> = emptyList(),
	@ProtoNumber(8) val photos: List<PhotoProto> = emptyList(),
	@ProtoNumber(9) val interests: List<InterestProto> = emptyList(),
	@ProtoNumber(10) val sexuality: SexualityProto = SexualityProto(),
	@ProtoNumber(11) val dating_composition: String = "",
	@ProtoNumber(12) val distance: Double = 0.0,
	@ProtoNumber(13) val is_beta_tester: Boolean = false,

	@ProtoNumber(16) val relationship_styles: List<RelationshipStyleProto> = emptyList(),
	@ProtoNumber(17) val role_preferences: List<RolePreferenceProto> = emptyList(),
	@ProtoNumber(18) val dating_intentions: List<DatingIntentionProto> = emptyList(),

	@ProtoNumber(19) val is_paused: Boolean = false,
	@ProtoNumber(20) val is_travelling: Boolean = false,
)
