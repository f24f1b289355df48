package app.notify

import android.content.Context
import app.profile.IdleState
import app.profile.PhotoSourceBase
import app.profile.ShowError3
import d9.e_2
import screens.d_2

// Logic-only collector: receives events and acts on the navigator or reports the error
class ErrorHandlingCollector(
    private val navigator: d_2,
    private val context: Context
) {
    /**
     * IdleState triggers navigator.d(), and ShowError3 reports its throwable. Any other event is
     * ignored.
     */
    fun handle(latest: PhotoSourceBase) {
        if (latest == IdleState) {
            navigator.d()
        } else if (latest is ShowError3) {
            e_2.k0(context, latest.throwable)
        }
    }
}
