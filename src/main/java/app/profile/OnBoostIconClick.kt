/*
 * Navigation event that carries the entry point string of a boost icon click.
 */
package app.profile

data class OnBoostIconClick(val entryPoint: String) : NavigationEvent()
