/*
 * DealAction that wraps a Throwable; toString prints it under the ShowError label.
 */
package app.deals

data class ShowDatingIntentionError(val throwable: Throwable) : DealAction() {
    override fun toString(): String = "ShowError(throwable=$throwable)"
}
