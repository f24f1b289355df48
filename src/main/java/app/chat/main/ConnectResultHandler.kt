/*
 * Receives a connection result and hands it to the manager's local-caching setup, together with
 * the stored token, connectId and callback.
 */
package app.chat.main

import com.sendbird.android.exception.SendbirdException
import app.chat.User
import app.chat.handler.AuthResultCallback
import sendbird.log.SendbirdLog

internal class ConnectResultHandler(
    private val manager: SendbirdChatMain,
    private val token: String?,
    private val connectId: String,
    private val callback: AuthResultCallback?,
    private val branch: Int,
) : AuthResultCallback {
    override fun onResult(
        user: User?,
        e: SendbirdException?) {
        // Only the second variant logs the result before handing it on
        if (branch == 1) {
            SendbirdLog.debug("connect result : $user, e: $e")
        }
        // Runs for every branch; ConnectTask passes branch 0, so its results reach the manager
        // unlogged.
        manager.setupLocalCachingDataAndNotify(user, token, e, connectId, callback)
    }
}
