/*
 * Failure wrapper emitted by the relationship-styles loader.
 */
package app.dating.likes

data class ShowErrorState(
    val throwable: Throwable,
) :
    SelectActionBase() {
    override fun toString(): String = "ShowError(throwable=$throwable)"
}
