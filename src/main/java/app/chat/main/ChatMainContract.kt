package app.chat.main

/** What the chat main asks of the session manager about the session key. */
internal interface ChatMainContract {
    /** The current session key, null without one. */
    val sessionKey: String?

    /** Whether there is a non-empty session key. */
    val hasSession: Boolean

    /** Whether a session key was saved (a previous login may be resumed). */
    val hasStoredSession: Boolean

    /** Whether the session key serves the chat (group channels). */
    val hasChatService: Boolean
}
