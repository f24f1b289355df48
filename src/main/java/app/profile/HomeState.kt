package app.profile

import app.boost.BoostState

/**
 * UI state of the home screen.
 *
 * @param shouldShowTopAndBottomBars Whether the top and bottom bars are shown.
 * @param showForceLogoutLoading Whether the forced logout loading indicator is shown.
 * @param showForceLogoutDialog Whether the forced logout dialog is shown.
 * @param unreadMessagesCount Number of unread messages.
 * @param isCountLikesAvailableVisible Whether the available likes count is visible.
 * @param totalLikesCount Total likes count.
 * @param countLikesAvailable Number of available likes.
 * @param profileNotification Whether there is a profile notification.
 * @param currentUserHasPro Whether the current user has Pro.
 * @param unreadSupportMessagesCount Number of unread support messages.
 * @param hasInternetConnection Whether an internet connection is available.
 * @param isUndoButtonVisible Whether the undo button is visible.
 * @param showBoostPurchaseDialog Whether the boost purchase dialog is shown.
 * @param showBoostOptionsDialog Whether the boost options dialog is shown.
 * @param isSingleBoostButtonLoading Whether the single boost button is loading.
 * @param isDoubleBoostButtonLoading Whether the double boost button is loading.
 * @param boostState The current boost state.
 */
data class HomeState(
    val shouldShowTopAndBottomBars: Boolean,
    val showForceLogoutLoading: Boolean,
    val showForceLogoutDialog: Boolean,
    val unreadMessagesCount: Int,
    val isCountLikesAvailableVisible: Boolean,
    val totalLikesCount: Int,
    val countLikesAvailable: Int,
    val profileNotification: Boolean,
    val currentUserHasPro: Boolean,
    val unreadSupportMessagesCount: Int,
    val hasInternetConnection: Boolean,
    val isUndoButtonVisible: Boolean,
    val showBoostPurchaseDialog: Boolean,
    val showBoostOptionsDialog: Boolean,
    val isSingleBoostButtonLoading: Boolean,
    val isDoubleBoostButtonLoading: Boolean,
    val boostState: BoostState,
)
