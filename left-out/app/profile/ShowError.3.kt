/*
 * A NavigationEvent2 variant that holds a Throwable, with data-class equality.
 */
package app.profile

data class ShowError(val error: Throwable) : NavigationEvent2()
