package app.chat.main

/** What the connection's state machine asks of the chat main about the session key. */
internal interface ConnectionContextAgent {
    fun getSessionKey(): String
    fun hasSessionKey(): Boolean
    fun hasSavedSessionKey(): Boolean
}
