package app.chat.model

/** The chat the backend made (or already had) with a match: its channel on the chat service. */
data class CreateChatResult(val channelUrl: String)
