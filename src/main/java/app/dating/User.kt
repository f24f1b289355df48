/*
 * Bundles one user's profile into an immutable value: scalar fields, lists of desires, interests,
 * styles, preferences and intentions, and a nullable sexuality and creation time.
 */
package app.dating

/**
 * Entries in photos may be null, and datingComposition is a plain String rather than a
 * DatingComposition.
 */
data class User(
    val id: String,
    val name: String,
    val age: Int,
    val partners: List<String>,
    val bio: String,
    val gender: GenderInfo,
    val desires: List<Desire>,
    val photos: List<Photo?>,
    val interests: List<Interest>,
    val sexuality: Sexuality?,
    val datingComposition: String,
    val distance: Double,
    val isBetaTester: Boolean,
    val createdTime: Long?,
    val isPaused: Boolean,
    val isTravelling: Boolean,
    val relationshipStyles: List<RelationshipStyle>,
    val rolePreferences: List<RolePreference>,
    val datingIntentions: List<DatingIntention>
)
