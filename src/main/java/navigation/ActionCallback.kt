/*
 * Click handler that sends a LoadingKind to the ProfileViewModel: kinds 0 and 1 send loading, and
 * any other kind sends idle.
 */
package navigation

import app.profile.LoadingKind
import app.profile.ProfileViewModel

internal class ActionCallback(
    private val callback: ProfileViewModel,
    private val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            1 -> dispatch()
            0 -> dispatch()
            else -> dispatch()
        }
    }

    /**
     * Every invoke reaches this method, whichever kind was given.
     */
    fun dispatch() {
        val actionKind = when (kind) {
            1 -> LoadingKind.loading
            0 -> LoadingKind.loading
            else -> LoadingKind.idle
        }

        callback.send(actionKind)
    }
}
