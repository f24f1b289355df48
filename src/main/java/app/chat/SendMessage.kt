package app.chat

/** Sends [text] to the chat [channelUrl] with [userId] (J26); the first one marks the chat started (J25). */
data class SendMessage(val userId: String, val channelUrl: String, val text: String) : UserAction()
