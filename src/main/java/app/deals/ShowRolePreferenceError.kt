/*
 * Effect for a failed role-preference load, typed as DealsClearedBase; toString prints ShowError.
 */
package app.deals

data class ShowRolePreferenceError(val throwable: Throwable) : DealsClearedBase() {
    override fun toString(): String = "ShowError(throwable=$throwable)"
}
