package app.profile

/** UserInfoViewModel opened the chat with the matched user: the screen shows this channel. */
data class OpenChatAction(val channelUrl: String) : ViewEvent()
