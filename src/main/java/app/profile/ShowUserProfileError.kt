/*
 * A screen event carrying one Throwable, compared by that throwable alone.
 */
package app.profile

data class ShowUserProfileError(val throwable: Throwable): ScreenEvent()
