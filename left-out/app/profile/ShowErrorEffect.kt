/*
 * Declares ShowError as a ScreenIntent that carries a Throwable.
 */
package app.profile

data class ShowError(val throwable: Throwable): ScreenIntent()
