/*
 * A BoostAction that carries a Throwable; toString prints it under the name ShowError.
 */
package app.profile

data class ShowErrorEvent(val throwable: Throwable) : BoostAction() {
    override fun toString(): String {
        return "ShowError(throwable=$throwable)"
    }
}
