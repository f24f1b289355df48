package app.mappers

import app.dating.DatingIntention
import app.dating.Desire
import app.dating.GenderInfo
import app.dating.Interest
import app.dating.Partner
import app.dating.Photo
import app.dating.RelationshipStyle
import app.dating.RolePreference
import app.dating.Sexuality
import so.nymph.core.data.protobuf.user.PartnerProto

/** The backend's partner (the user who sent an invite) as the confirmation screen shows it; photos in their order. */
fun PartnerProto.toPartnerUser(): Partner = Partner(
    id = id,
    fullName = name,
    age = age,
    bio = bio,
    gender = GenderInfo(gender.id, gender.name),
    desires = desires.map { Desire(it.id, it.name, it.inverse_of_id) },
    photos = photos.sortedBy { it.order }.map { Photo(it.url, it.order) },
    interests = interests.map { Interest(it.id, it.name) },
    sexuality = sexuality.id.takeIf { it.isNotEmpty() }?.let { Sexuality(it, sexuality.name) },
    datingComposition = dating_composition,
    distance = distance,
    isBetaTester = is_beta_tester,
    isPaused = is_paused,
    isTravelling = is_travelling,
    relationshipStyles = relationship_styles.map { RelationshipStyle(it.id, it.name) },
    rolePreferences = role_preferences.map { RolePreference(it.id, it.name, it.emoji) },
    datingIntentions = dating_intentions.map { DatingIntention(it.id, it.name, it.emoji) },
)
