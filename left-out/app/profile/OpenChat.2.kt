/*
 * A MessagesEvent that carries a channel URL string, with data-class equality.
 */
package app.profile

data class OpenChat(val channelUrl: String) : MessagesEvent()
