package app.chat

/** What the chat tab asks its view model (ChatTabViewModel) to do. */
sealed class ChatAction {
    /** Load the matches from the backend into the tab's state. */
    object LoadMatches : ChatAction()

    /** Refresh the match counts and the unread count. */
    object Refresh : ChatAction()
}
