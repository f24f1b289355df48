// The rest of app.session.SessionManagerImpl (src/main/java/app/session/SessionManagerImpl.kt): the
// session-key refresh, which runs SessionTokenUpdater (left-out: it needs SessionAuth,
// TokenRequester, LatchTimeout and the obfuscated d_2 error-code checks), and onEvent's EXPR
// (ExpiresInCommand) branch that asks for it. Move them back with SessionTokenUpdater.
package app.session

import app.command.ExpiresInCommand
import com.bumptech.glide.f_2
import java.util.concurrent.Future

internal class SessionManagerImpl {
    override fun refreshSession(code: Int): Future<*>? {
        SendbirdLog.verbose("refreshSession: $code, session null: ${session == null}.")
        // The local copy keeps this call on one refresher even if clearSession nulls the field
        // meanwhile. With no refresher, nothing is submitted and null is returned.
        val refresher = refresher
        return if (refresher != null) {
            // The timestamp is taken before the lock, so it records request time, not submission
            // time.
            val requestTs = System.currentTimeMillis()
            synchronized(refresher) {
                SendbirdLog.debug("submitRefreshTask. code: $code, requestTs: $requestTs")
                f_2.k0(refresher.executor, SessionTokenUpdater(refresher, code, requestTs))
            }
        } else null
    }


    // onEvent's branch:
            is ExpiresInCommand -> {
                refreshSession(command.expiration)
            }
}
