package app.chat

/** Sends [text] to the chat [channelUrl] with [userId]; the first one marks the chat started. */
data class SendMessage(val userId: String, val channelUrl: String, val text: String) : UserAction()
