package app.profile2

/**
 * Decline event carrying the partner request id to act on.
 */
data class Initialize(val partnerRequestId: String) : DeclineEvent()
