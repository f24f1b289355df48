/*
 * Data class carrying a user id; equal ids make equal instances.
 */
package app.profile

data class OnChatNowClicked(val userId: String) : ViewBase()
