/*
 * Resaves the ticket for the given user when any stored chat message is unread; a missing ticket
 * throws at the !! and, like every other failure, is swallowed.
 */
package com.syvinor.shake.internal

internal suspend fun ChatRepositoryImpl.markTicketMessagesReadJob(ticketId: String, userEmail: String) {
    try {
        val ticket = db.getTicket(ticketId)
        val messages = db.getChatMessages(ticketId)

        if (messages.any { it.read == 0 })
            saveTicket(userEmail, ticket!!)

    } catch (e: Exception) {
        // Failures are ignored
    }
}
