package app.chat.main

import java.util.concurrent.Future

/** What the connection's state machine asks of the chat main about the session key. */
internal interface ConnectionContextAgent {
    fun getSessionKey(): String
    fun hasSessionKey(): Boolean
    fun refreshSessionKey(code: Int): Future<*>
    fun hasSavedSessionKey(): Boolean
    fun hasPreviousSessionKey(): Boolean
}
