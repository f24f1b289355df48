/*
 * Maps the backend's protobuf user and subscription messages to the app's domain types. Photos are
 * sorted by their order field first, so orders 2, 0, 1 come out as 0, 1, 2, and equal orders keep
 * their proto order. Partners shrink to their ids, sexuality maps only when present, and
 * createdTime is always null.
 */
package app.mapper

import app.dating.DatingIntention
import app.dating.Desire
import app.dating.GenderInfo
import app.dating.Interest
import app.dating.Photo
import app.dating.RelationshipStyle
import app.dating.RolePreference
import app.dating.Sexuality
import app.dating.User
import billing.SubscriptionInfo
import so.nymph.core.data.protobuf.subscription.SubscriptionProto
import so.nymph.core.data.protobuf.user.UserProto

/** The backend's user as the app keeps it; photos in their order. */
fun UserProto.toDomain(): User = User(
    id = id,
    name = name,
    age = age,
    partners = partners.map { it.id },
    bio = bio,
    gender = GenderInfo(gender.id, gender.name),
    desires = desires.map { Desire(it.id, it.name, it.inverse_of_id) },
    photos = photos.sortedBy { it.order }.map { Photo(it.url, it.order) },
    interests = interests.map { Interest(it.id, it.name) },
    sexuality = sexuality?.let { Sexuality(it.id, it.name) },
    datingComposition = dating_composition,
    distance = distance,
    isBetaTester = is_beta_tester,
    createdTime = null,
    isPaused = is_paused,
    isTravelling = is_travelling,
    relationshipStyles = relationship_styles.map { RelationshipStyle(it.id, it.name) },
    rolePreferences = role_preferences.map { RolePreference(it.id, it.name, it.emoji) },
    datingIntentions = dating_intentions.map { DatingIntention(it.id, it.name, it.emoji) },
)

/**
 * The type and expiry go through as they are, with no conversion.
 */
fun SubscriptionProto.toDomain(): SubscriptionInfo = SubscriptionInfo(type, expires_at)
