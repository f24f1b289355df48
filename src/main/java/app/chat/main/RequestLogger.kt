package app.chat.main

import app.connection.ConnectionStateManager
import connection.state.LoggedInState

/** What the request queue reads of the connection: whether the socket is logged in now. */
internal class RequestLogger(private val stateManager: ConnectionStateManager) {
    fun isConnected(): Boolean = stateManager.state.get() is LoggedInState
}
