/*
 * A membership state that wraps a failure; toString prints it under the name ShowErrorAndGoBack.
 */
package app.profile

data class ShowErrorAndGoBackEvent(val throwable: Throwable): MembershipState() {
    override fun toString(): String = "ShowErrorAndGoBack(throwable=$throwable)"
}
