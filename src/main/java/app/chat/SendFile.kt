package app.chat

/** Sends the file at [path] to the chat [channelUrl] with [userId] as a file message. */
data class SendFile(val userId: String, val channelUrl: String, val path: String) : UserAction()
