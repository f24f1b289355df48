/*
 * A screen intent carrying the URL of the chat channel to open.
 */
package app.profile

data class OpenChat(val channelUrl: String): ScreenIntent()
