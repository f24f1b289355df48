/*
 * Runs when an earlier disconnect completes. It prepares the connection and installs a new
 * connection state manager for userId on the manager. It then connects with endpoint, authToken
 * and connectId.
 */
package app.chat.main

import app.connection.ConnectionContext
import app.chat.handler.AuthResultCallback
import app.chat.handler.DisconnectCompletionHandler

internal class ConnectTask(
    private val connection: ConnectionContext,
    private val manager: SendbirdChatMain,
    private val userId: String,

    private val endpoint: String?,
    private val authToken: String?,
    private val connectId: String,
    private val sessionToken: String?,

    private val callback: AuthResultCallback?,
) : DisconnectCompletionHandler {
    override fun onComplete() {
        connection.prepare()
        val stateManager = manager.createConnectionStateManager(userId)
        manager.connectionStateManager = stateManager
        stateManager.connect(

            endpoint,
            authToken, connectId,

            ConnectResultHandler(manager, sessionToken, connectId, callback, 0)
        )
    }
}
