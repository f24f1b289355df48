/*
 * Profile swipe event that carries a failure as its Throwable.
 */
package app.profile

data class ShowError(
    val error: Throwable
) : ProfileSwipeEvent()
