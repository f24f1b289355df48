/*
 * A PurchaseAction that carries a Throwable; toString prints it under the name ShowError.
 */
package app.profile

data class ShowErrorState(val throwable: Throwable) : PurchaseAction() {
    override fun toString(): String {
        return "ShowError(throwable=$throwable)"
    }
}
