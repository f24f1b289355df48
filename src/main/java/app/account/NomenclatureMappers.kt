/*
 * Extension functions that turn the backend's nomenclature and location protobuf messages into app
 * types by passing fields straight to constructors, with no defaults, checks or lookups. Each
 * mapper is internal to the module.
 */
package app.account

import app.dating.DatingIntention
import app.dating.Desire
import app.dating.GenderInfo
import app.dating.Location
import app.dating.RelationshipStyle
import app.dating.RolePreference
import app.dating.Sexuality
import so.nymph.core.data.protobuf.common.LocationProto
import so.nymph.core.data.protobuf.nomenclature.DatingIntentionProto
import so.nymph.core.data.protobuf.nomenclature.DesireProto
import so.nymph.core.data.protobuf.nomenclature.GenderProto
import so.nymph.core.data.protobuf.nomenclature.RelationshipStyleProto
import so.nymph.core.data.protobuf.nomenclature.RolePreferenceProto
import so.nymph.core.data.protobuf.nomenclature.SexualityProto

// The backend's option messages as the app keeps them.

internal fun GenderProto.toGender() = GenderInfo(id, name)
/**
 * inverse_of_id goes through unchanged as the third constructor argument.
 */
internal fun DesireProto.toDesire() = Desire(id, name, inverse_of_id)
internal fun SexualityProto.toSexuality() = Sexuality(id, name)
/**
 * Emoji is copied as is, alongside id and name.
 */
internal fun RolePreferenceProto.toRolePreference() = RolePreference(id, name, emoji)
internal fun DatingIntentionProto.toDatingIntention() = DatingIntention(id, name, emoji)
internal fun RelationshipStyleProto.toRelationshipStyle() = RelationshipStyle(id, name)
/**
 * Argument order is latitude, longitude, name.
 */
internal fun LocationProto.toLocation() = Location(latitude, longitude, name)
