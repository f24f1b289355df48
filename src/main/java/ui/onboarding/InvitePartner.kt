/*
 * Holds whether an invite is loading and an optional partner request id.
 */
package ui.onboarding

data class InvitePartner(
    val isInviteLoading: kotlin.Boolean,
    val partnerRequestId: String?,
)
