/*
 * Immutable UI state for a viewed profile, with text, photos, partner, report options and matching
 * details. The properties in the body are derived from the constructor values. Because copy calls
 * the constructor, each copy recomputes them.
 */
package app.profile

import app.dating.Desire
import app.dating.DatingIntention
import app.dating.Interest
import app.dating.Partner
import app.dating.Photo
import app.dating.RelationshipStyle
import app.dating.RolePreference
import app.dating.User
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList

internal data class ViewProfileState(
    val currentUser: User?,
    val id: String,
    val name: String,
    val age: Int,
    val bio: String,
    val city: String,
    val distance: String,
    val userDescription: String,
    val desires: PersistentList<Desire>,
    val interests: PersistentList<Interest>,
    val images: PersistentList<Photo>,
    val partner: Partner?,
    val partnerImages: PersistentList<Photo>,
    val isLoading: Boolean,
    val showReportOption: Boolean,
    val showReportModal: Boolean,
    val reportReasons: ImmutableList<String>,
    val datingIntentions: List<DatingIntention>,
    val relationshipStyles: List<RelationshipStyle>,
    val rolePreferences: List<RolePreference>,
    val lookingForCommonCount: Int,
    val desiresInCommon: PersistentList<Desire>,
) {
    val desiresInCommonCount = desiresInCommon.size

    /**
     * ifEmpty makes an empty list give null instead of an empty string. Names are joined with ",
     * ", so [A, B] becomes "A, B".
     */
    val datingIntentionsText: String? = datingIntentions.ifEmpty { null }?.joinToString { it.name }

    val relationshipStylesText: String? = relationshipStyles.ifEmpty { null }?.joinToString { it.name }

    // Null while the profile has no role preference (also the placeholder state's).
    val firstRolePreference: RolePreference? = rolePreferences.firstOrNull()

    /**
     * Counts this profile's interests that the current user also has, matched by equality. A null
     * current user gives 0.
     */
    val commonInterestsCount = interests.count { it in (currentUser?.interests ?: emptyList()) }
}
