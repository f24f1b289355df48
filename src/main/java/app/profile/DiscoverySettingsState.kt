/*
 * Holds discovery settings as one immutable value: distance and age filters, dating preference
 * lists, loading and error flags, account deletion feedback, subscription and pause status, and
 * deal-breaker toggles. Every field is a val, so changes go through copy, and only customLocation
 * has a default.
 */
package app.profile

import app.dating.GenderInfo
import app.dating.Location
import app.profile.ui.ReasonUi
import billing.SubscriptionType
import kotlin.ranges.IntRange

/**
 * The preference lists are typed List<*>, so readers must cast their elements.
 */
data class DiscoverySettingsState(
    val maximumDistance: Int,
    val ageRange: IntRange?,
    val datingCompositions: List<*>,
    val datingCompositionsValue: String,
    val isLoading: Boolean,
    val isError: Boolean,
    val selectedDeleteReason: String?,
    val deleteFeedbackDescription: String?,
    val unreadSupportMessagesCount: Int,
    val isPayingUser: Boolean,
    val subscriptionType: SubscriptionType,
    val location: Location?,
    val isPausedAccount: Boolean,
    val isUpgradeButtonVisible: Boolean,
    val datingIntentions: List<*>,
    val desires: List<*>,
    val sexualities: List<*>,
    val relationshipStyles: List<*>,
    val rolePreferences: List<*>,
    val currentUserGender: GenderInfo?,
    val isAgeRangeDealBreakerChecked: Boolean,
    val isMaxDistanceDealBreakerChecked: Boolean,
    val isPremiumFeaturesValuesVisible: Boolean,
    val reasonUi: ReasonUi,
    /** The name of the custom search location, if one is set. */
    val customLocation: String? = null,
)
