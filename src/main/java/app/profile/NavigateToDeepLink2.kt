package app.profile

data class NavigateToDeepLink2(val deepLink: String) : ProfileSwipeEvent() {
    /**
     * Prints the class name without the trailing 2.
     */
    override fun toString(): String = "NavigateToDeepLink(deepLink=$deepLink)"
}
