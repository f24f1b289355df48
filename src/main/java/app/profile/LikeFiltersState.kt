/*
 * Immutable data class holding like-filter values: maximum distance, optional age range and the
 * selected dating lists, plus loading and error flags, subscription details, and visibility flags
 * for the upgrade button and premium values.
 */
package app.profile

import app.dating.DatingComposition
import app.dating.DatingIntention
import app.dating.Desire
import app.dating.Location
import app.dating.RelationshipStyle
import app.dating.RolePreference
import app.dating.Sexuality
import billing.SubscriptionType
import kotlin.ranges.IntRange

/**
 * ageRange and location may be null. datingCompositionsValue is a String kept beside the
 * datingCompositions list, and updates go through the data class copy().
 */
data class LikeFiltersState(
    val maximumDistance: Int,
    val ageRange: IntRange?,
    val datingCompositions: List<DatingComposition>,
    val datingCompositionsValue: String,
    val isLoading: Boolean,
    val isError: Boolean,
    val isPayingUser: Boolean,
    val subscriptionType: SubscriptionType,
    val location: Location?,
    val isUpgradeButtonVisible: Boolean,
    val datingIntentions: List<DatingIntention>,
    val desires: List<Desire>,
    val sexualities: List<Sexuality>,
    val relationshipStyles: List<RelationshipStyle>,
    val rolePreferences: List<RolePreference>,
    val isPremiumFeaturesValuesVisible: Boolean,
)
