/*
 * Immutable data class for the profile tab: user identity and image, subscription and prices,
 * purchase and subscription dialog flags, boost button loading flags, and the current BoostState.
 */
package app.profile

import billing.SubscriptionType
import app.boost.BoostState

/**
 * isPayingUser and both price strings are nullable, unlike the other fields.
 */
data class TabProfileState(
    val userId: String,
    val fullName: String,
    val age: Int,
    val imageUrl: String,
    val isPayingUser: Boolean?,
    val subscriptionType: SubscriptionType,
    val remainingXtraLikes: Int,
    val showXtraLikesPurchaseDialog: Boolean,
    val showNymphXSubscriptionDialog: Boolean,
    val nymphPlusPrice: String?,
    val nymphXPrice: String?,
    val showBoostPurchaseDialog: Boolean,
    val showBoostOptionsDialog: Boolean,
    val isSingleBoostButtonLoading: Boolean,
    val isDoubleBoostButtonLoading: Boolean,
    val boostState: BoostState,
)
