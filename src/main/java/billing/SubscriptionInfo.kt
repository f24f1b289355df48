package billing

/** The membership the backend reports for the user; [expiresAt] in epoch seconds. */
data class SubscriptionInfo(val type: String, val expiresAt: Long)
