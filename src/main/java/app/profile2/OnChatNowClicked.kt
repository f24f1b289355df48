package app.profile2

/**
 * Click event holding the id of the user to chat with.
 */
data class OnChatNowClicked(val userId: String) : ViewBase()
