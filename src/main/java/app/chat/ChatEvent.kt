package app.chat

/** One-off results of the chat tab (ChatTabViewModel): a chat to open, or an error to show. */
sealed class ChatEvent
