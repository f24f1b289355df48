package app.chat

/** One-off results of the chat channel screen (ChatChannelViewModel): the report screen to open, or an error. */
sealed class ChatEffect
