/*
 * Carries a throwable, but its string form uses the ShowError name.
 */
package app.profile

data class ShowThrowable(val throwable: Throwable) : InvitePartnerConfirmationEvent() {
    override fun toString() = "ShowError(throwable=$throwable)"
}
