/*
 * Navigation event carrying the deep link string to navigate to.
 */
package app.profile

data class OnNavigateToDeepLink(val deepLink: String) : NavigationEvent()
