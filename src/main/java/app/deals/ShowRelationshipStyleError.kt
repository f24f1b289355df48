/*
 * DealResult that wraps a Throwable; toString prints it under the ShowError label.
 */
package app.deals

data class ShowRelationshipStyleError(val throwable: Throwable): DealResult() {
    override fun toString(): String = "ShowError(throwable=$throwable)"
}
