/*
 * Effect for a failed desires load or save; toString prints as ShowError.
 */
package app.deals

data class ShowDesiresError(val throwable: Throwable) : DealsSavedBase() {
    override fun toString(): String = "ShowError(throwable=$throwable)"
}
