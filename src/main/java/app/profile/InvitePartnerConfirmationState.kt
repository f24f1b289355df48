package app.profile

import app.dating.Partner
import app.dating.User

/**
 * State for the invite partner confirmation screen.
 *
 * @property partnerRequestId The partner request ID for this invitation.
 * @property currentUser The current authenticated user's data.
 * @property user The user being invited.
 * @property isLoading Whether an action is loading.
 */
data class InvitePartnerConfirmationState(
    val partnerRequestId: String? = null,
    val currentUser: User? = null,
    val user: Partner? = null,
    val isLoading: Boolean = false
)
