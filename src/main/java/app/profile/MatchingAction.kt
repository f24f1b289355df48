/*
 * Lists everything the deck screen can send MatchingViewModel, as objects or small data classes:
 * swipes, undo, reporting, location and notification permissions, profile preview, payment and
 * paywall, sharing, unpausing and error dismissal.
 */
package app.profile

import app.purchases.RCCustomerInfo

/** What the deck screen asks of MatchingViewModel (its handleIntent takes these). */
sealed interface MatchingAction {
    data object Idle : MatchingAction
    data object Refresh : MatchingAction
    /**
     * Carries the swiped MatchingUser; isMegaLike tells a mega like apart from a plain like within
     * the same action.
     */
    data class ProfileLiked(val user: MatchingUser, val isMegaLike: Boolean) : MatchingAction
    data class ProfileDisliked(val user: MatchingUser) : MatchingAction
    data object UndoClicked : MatchingAction
    data object ReportClicked : MatchingAction
    data object ReportModalDismissed : MatchingAction
    data class ReportReasonSelected(val reason: String) : MatchingAction
    data object LocationPermissionGranted : MatchingAction
    data object LocationPermissionDialogDismissed : MatchingAction
    data object ShowLocationPermissionDialog : MatchingAction
    data object RetryLocation : MatchingAction
    data class NotificationPermissionChanged(val isGranted: Boolean) : MatchingAction
    data class OpenProfilePreview(val userId: String) : MatchingAction
    data object CloseProfilePreview : MatchingAction
    /**
     * Holds the RCCustomerInfo of a finished purchase together with the isPro flag, for the view
     * model to process.
     */
    data class ProcessPayment(val customerInfo: RCCustomerInfo, val isPro: Boolean) : MatchingAction
    data object GetPlusClicked : MatchingAction
    data object GetXClicked : MatchingAction
    data object PaywallDismissed : MatchingAction
    data object BugReportClicked : MatchingAction
    data object UnpauseProfileClicked : MatchingAction
    data object ShareAppClicked : MatchingAction
    data object ErrorDismissed : MatchingAction
}
