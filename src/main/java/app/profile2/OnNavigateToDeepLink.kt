package app.profile2

/**
 * Carries the deep link as an unparsed string.
 */
data class OnNavigateToDeepLink(val deepLink: String) : NavigationEvent()
