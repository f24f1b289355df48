package app.profile2

import app.dating.Desire
import app.payment.SubscriptionType
import kotlinx.collections.immutable.ImmutableList

/**
 * Screen state for the likes list. Every list is immutable, so a new list is needed to change any
 * entry.
 */
data class MyLikesState(
    val isPayingUser: Boolean,
    val totalLikes: Int,
    val likedProfiles: ImmutableList<UserMatchItem>,
    val selectedLikeFilters: ImmutableList<Desire>,
    val quickLikeFilters: ImmutableList<Desire>,
    val isSettingsIconSelected: Boolean,
    val isAllItemSelected: Boolean,
    val isError: Boolean,
    val isLoading: Boolean,
    val subscriptionType: SubscriptionType,
    val showBoostPurchaseDialog: Boolean,
    val showBoostOptionsDialog: Boolean,
    val isSingleBoostButtonLoading: Boolean,
    val isDoubleBoostButtonLoading: Boolean,
    val boostState: app.profile.BoostState
) {
    companion object {
        /**
         * Starts with isLoading true, so the first frame shows loading until real data arrives. It
         * is a free, non-paying user with no likes and no filters.
         */
        val Default = MyLikesState(
            isPayingUser = false,
            totalLikes = 0,
            likedProfiles = kotlinx.collections.immutable.persistentListOf(),
            selectedLikeFilters = kotlinx.collections.immutable.persistentListOf(),
            quickLikeFilters = kotlinx.collections.immutable.persistentListOf(),
            isSettingsIconSelected = false,
            isAllItemSelected = false,
            isError = false,
            isLoading = true,
            subscriptionType = app.payment.SubscriptionType.FreeMembership,
            showBoostPurchaseDialog = false,
            showBoostOptionsDialog = false,
            isSingleBoostButtonLoading = false,
            isDoubleBoostButtonLoading = false,
            boostState = app.profile.BoostState()
        )
    }
}
