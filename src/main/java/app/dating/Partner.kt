/*
 * Holds one partner's profile as an immutable value: identity, age, bio, gender, photos, untyped
 * and typed preference lists, distance, and flags for beta, paused and travelling status.
 */
package app.dating

data class Partner(
    val id: String,
    val fullName: String,
    val age: Int,
    val bio: String,
    val gender: GenderInfo,
    val desires: List<Any>,
    val photos: List<Photo>,
    val interests: List<Any>,
    val sexuality: Sexuality?,
    val datingComposition: String,
    val distance: Double,
    val isBetaTester: Boolean,
    val isPaused: Boolean,
    val isTravelling: Boolean,
    val relationshipStyles: List<RelationshipStyle>,
    val rolePreferences: List<RolePreference>,
    val datingIntentions: List<Any>
)
