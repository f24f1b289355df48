/*
 * Failure wrapper emitted by the dating-intentions loader.
 */
package app.dating.likes

data class ShowErrorEvent(
    val throwable: Throwable,
) : ViewEvent() {
    override fun toString(): String = "ShowError(throwable=$throwable)"
}
