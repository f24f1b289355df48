package app.chat

/** Opens the chat [channelUrl]: its messages, and the ones received while the screen is open. */
data class LoadMessages(val channelUrl: String) : UserAction()
