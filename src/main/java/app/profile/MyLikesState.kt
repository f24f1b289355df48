/*
 * Immutable snapshot of the likes screen: paying status, like count and lists, filters, loading
 * and error flags, and boost dialog and button state.
 */
package app.profile

import app.dating.Desire
import billing.SubscriptionType
import so.nymph.core.data.protobuf.subscription.BoostStateProto
import kotlinx.collections.immutable.ImmutableList

/**
 * Only matchedProfiles has a default, so every other field must be passed by each constructor
 * call, as Default does.
 */
data class MyLikesState(
    val isPayingUser: Boolean,
    val totalLikes: Int,
    val likedProfiles: ImmutableList<MatchingUser>,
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
    val boostState: BoostStateProto,
    /** The user's matches, newest first (the matches list). */
    val matchedProfiles: ImmutableList<MatchingUser> = kotlinx.collections.immutable.persistentListOf(),
) {
    companion object {
        /**
         * Starting state before any data arrives: loading is on, membership is free, every list is
         * empty, and all dialogs and button spinners are off. matchedProfiles takes its empty
         * default and boostState is a default-built proto.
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
            subscriptionType = SubscriptionType.FreeMembership,
            showBoostPurchaseDialog = false,
            showBoostOptionsDialog = false,
            isSingleBoostButtonLoading = false,
            isDoubleBoostButtonLoading = false,
            boostState = BoostStateProto()
        )
    }
}
