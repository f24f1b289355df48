/*
 * Failure wrapper emitted by the sexualities loader.
 */
package app.dating.likes

data class ShowErrorEffect(
    val throwable: Throwable,
) :
    ClearActionBase() {
    /**
     * Prints as ShowError, matching ShowErrorEvent and ShowErrorState.
     */
    override fun toString(): String = "ShowError(throwable=$throwable)"
}
