package app.chat

/** What the chat channel screen asks its view model (ChatChannelViewModel) to do. */
sealed class UserAction
