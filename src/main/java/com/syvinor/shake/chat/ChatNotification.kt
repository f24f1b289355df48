package com.syvinor.shake.chat

/**
 * A push about a new reply on a ticket: ticket id, the app user it is for, the ticket's title
 * and the reply text. [com.syvinor.shake.Shake.showChatNotification] shows it.
 */
data class ChatNotification(
    val ticketId: String,
    val userId: String,
    val title: String,
    val message: String,
)
