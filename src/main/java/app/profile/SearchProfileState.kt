/*
 * Immutable snapshot of the swipe screen: users, report reasons, location flags, subscription data
 * and like counters. Changes are made with copy, and initial is the starting value.
 */
package app.profile

import app.dating.User
import billing.SubscriptionType
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

data class SearchProfileState(
    val error: Throwable?,
    val isLoading: Boolean,
    val currentUser: User?,
    val userImageUrl: String,
    val matchingUsers: ImmutableList<MatchingUser>,
    val lastSwipedUser: MatchingUser?,
    val showReportModal: Boolean,
    val reportReasons: ImmutableList<String>,
    val maximumDiscoverySettings: Boolean,
    val shouldRequestLocationPermissionDialog: Boolean,
    val isErrorOnLocation: Boolean,
    val shouldShowPartnerDialog: Pair<Boolean, String?>,
    val isPayingUser: Boolean,
    val subscriptionType: SubscriptionType,
    val countLikesAvailable: Int,
    val isCountLikesAvailableVisible: Boolean,
    val isFirstSwipe: Boolean,
    val isNotEnoughUsers: Boolean,
    val isUndoButtonVisible: Boolean,
    val remainingXtraLikes: Int,
    val showNymphXSubscriptionDialog: Boolean,
    /** The device location was sent but the backend kept the old one. */
    val isLocationNotUpdated: Boolean = false,
) {
    /**
     * This is set in the class body, so each copy recomputes it; remainingXtraLikes 3 gives true,
     * and 0 gives false.
     */
    val hasXtraLikes: Boolean = remainingXtraLikes > 0
    companion object {
        /**
         * The screen starts loading with the location permission dialog requested and 100 likes
         * available. isLocationNotUpdated keeps its default of false.
         */
        val initial = SearchProfileState(
            error = null,
            isLoading = true,
            currentUser = null,
            userImageUrl = "",
            matchingUsers = persistentListOf(),
            lastSwipedUser = null,
            showReportModal = false,
            reportReasons = persistentListOf(),
            maximumDiscoverySettings = false,
            shouldRequestLocationPermissionDialog = true,
            isErrorOnLocation = false,
            shouldShowPartnerDialog = Pair(false, null),
            isPayingUser = false,
            subscriptionType = SubscriptionType.FreeMembership,
            countLikesAvailable = 100,
            isCountLikesAvailableVisible = false,
            isFirstSwipe = false,
            isNotEnoughUsers = false,
            isUndoButtonVisible = false,
            remainingXtraLikes = 0,
            showNymphXSubscriptionDialog = false
        )
    }
}
