/*
 * Sends a stored chat message as a ticket reply and replaces the stored copy with the server's
 * version, or marks it failed on any error.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.data.api.models.ReplyTicketRequest
import com.syvinor.shake.internal.data.db.models.DbChatMessage

internal suspend fun sendChatReply(
    repository: ChatRepositoryImpl,
    authToken: String,
    message: DbChatMessage,
) {
    // Taken before the try so the catch block can still find the pending message.
    val sendingMessageId = message.id ?: ""

    try {
        val ticketId = message.ticketId ?: ""
        val text = message.body ?: ""
        val ticketType = repository.db.getTicket(message.ticketId)?.type ?: ""

        val requestBody = ReplyTicketRequest(
            ticketId = ticketId,
            ticketType = ticketType,
            text = text,
        )

        val json = repository.api.replyToTicket(
            userId = authToken,
            body = requestBody,
        )

        val chatMessage = repository.mapper.toDbChatMessage(json, ticketId)

        repository.db.replaceMessage(
            oldId = sendingMessageId,
            message = chatMessage,
        )

        repository.updateLastMessageTimestamp(ticketId)
    } catch (e: Exception) {
        val errorMessage = repository.db.getMessage(sendingMessageId).apply {
            failed = 1
        }

        repository.db.updateMessage(errorMessage)
    }
}
