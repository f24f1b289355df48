package app.chat.model

/** The chat service's session token as the backend issued it; expiresAt in epoch milliseconds. */
data class ChatToken(val token: String?, val expiresAt: Long)
