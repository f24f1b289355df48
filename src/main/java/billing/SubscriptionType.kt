package billing

/** Membership levels; an unknown or missing backend type is the free membership. */
enum class SubscriptionType(val backendType: String) {
    FreeMembership("free"),
    PlusMembership("plus"),
    XMembership("x");

    companion object {
        fun from(type: String?): SubscriptionType =
            entries.firstOrNull { it.backendType.equals(type, ignoreCase = true) } ?: FreeMembership
    }
}
