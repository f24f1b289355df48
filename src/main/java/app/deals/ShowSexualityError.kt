/*
 * DealOutcome that wraps a Throwable; toString prints it under the ShowError label.
 */
package app.deals

data class ShowSexualityError(val throwable: Throwable) : DealOutcome() {
    override fun toString(): String = "ShowError(throwable=$throwable)"
}
