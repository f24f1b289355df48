package app.profile

data class NavigateToDeepLink(val deepLink: String) : ProfileSwipeEvent() {
    /**
     * Prints the class name with the deep link.
     */
    override fun toString(): String = "NavigateToDeepLink(deepLink=$deepLink)"
}
