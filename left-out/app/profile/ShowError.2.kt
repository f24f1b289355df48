/*
 * A ScreenEffect that carries the Throwable to report and compares by value.
 */
package app.profile

data class ShowError(val throwable: Throwable) : ScreenEffect()
