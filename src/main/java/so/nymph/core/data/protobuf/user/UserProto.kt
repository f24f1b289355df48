/*
 * Describes a user profile as a kotlinx.serialization protobuf message, built from common,
 * nomenclature and subscription message types. Every property has a Kotlin default, so a field
 * missing from the incoming bytes decodes to an empty string, zero, false, empty list, default
 * object or null instead of failing.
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
import so.nymph.core.data.protobuf.subscription.SubscriptionProto

@Serializable
data class UserProto(
    val id: String = "",
    val name: String = "",
    val age: Int = 0,
    val partners: List<PartnerProto> = emptyList(),
    val bio: String = "",

    val gender: GenderProto = GenderProto(),
    val desires: List<DesireProto> = emptyList(),

    val photos: List<PhotoProto> = emptyList(),
    val interests: List<InterestProto> = emptyList(),

    val sexuality: SexualityProto? = null,

    val dating_composition: String = "",

    val distance: Double = 0.0,

    val is_beta_tester: Boolean = false,
    @ProtoNumber(15)
    val subscription: SubscriptionProto? = null,

    @ProtoNumber(16)
    val relationship_styles   : List<RelationshipStyleProto>   = emptyList(),
    @ProtoNumber(17)
    val role_preferences      : List<RolePreferenceProto>      = emptyList(),
    @ProtoNumber(18)
    val dating_intentions     : List<DatingIntentionProto>     = emptyList(),

    @ProtoNumber(19)
    val is_paused: Boolean = false,

    @ProtoNumber(20)
    val is_travelling: Boolean = false
)
