/*
 * Converts tickets, chat messages and participants from API models to database rows, and from
 * database rows to domain models. The only state it keeps is the injected TimeCalculator, which
 * turns a ticket's last activity into a time-frame string. Database models store flags as
 * integers, with 1 meaning true and 0 meaning false.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.data.api.models.ApiChatMessage
import com.syvinor.shake.internal.data.api.models.ApiChatParticipant
import com.syvinor.shake.internal.data.api.models.ApiTicket
import com.syvinor.shake.internal.data.db.models.DbChatMessage
import com.syvinor.shake.internal.data.db.models.DbChatParticipant
import com.syvinor.shake.internal.data.db.models.DbTicket
import com.syvinor.shake.internal.domain.models.ChatMessage
import com.syvinor.shake.internal.domain.models.ChatParticipant
import com.syvinor.shake.internal.domain.models.Ticket

internal class TicketMapper(
    private val timeCalculator: TimeCalculator
) {

    /**
     * The time frame comes from lastActivity, not from the ticket's creation time.
     */
    fun toTicket(dbTicket: DbTicket): Ticket {
        val timeFrame = timeCalculator.toTimeFrame(dbTicket.lastActivity)
        return Ticket().apply {
            this.id = dbTicket.id
            this.screenshot = dbTicket.screenshot
            this.timeFrame = timeFrame.toString()
            this.timestamp = dbTicket.time
            this.title = dbTicket.title
            this.type = dbTicket.type
        }
    }

    /**
     * Every ticket from the API is stored with syncedRead set to 1. Its screenshot is cleaned and
     * its lastActivity is resolved before the row is built.
     */
    fun toDbTicket(apiTicket: ApiTicket): DbTicket {
        val screenshot = sanitizeScreenshot(apiTicket)
        val lastActivity = resolveLastActivity(apiTicket)
        return DbTicket().apply {
            this.id = apiTicket.id
            this.screenshot = screenshot
            this.time = apiTicket.time
            this.title = apiTicket.title
            this.type = apiTicket.type
            this.lastActivity = lastActivity
            this.syncedRead = 1
        }
    }

    fun toDbTickets(apiTickets: List<ApiTicket>): List<DbTicket> {
        return apiTickets.map { toDbTicket(it) }
    }

    fun toDbChatMessages(apiTickets: List<ApiTicket>): List<DbChatMessage> {
        // Messages from all tickets are gathered into one list in ticket order. A ticket whose
        // messages are null adds nothing.
        return apiTickets.flatMapTo(mutableListOf()) { extractDbChatMessages(it) }
    }

    fun extractDbChatMessages(apiTicket: ApiTicket): List<DbChatMessage> {
        val apiChatMessages = apiTicket.messages ?: emptyList()
        // A ticket with a null id gives its messages an empty ticketId.
        return apiChatMessages.map { apiChatMessage ->
            toDbChatMessage(apiChatMessage, apiTicket.id ?: "")
        }
    }

    fun toDbChatParticipants(apiChatParticipants: List<ApiChatParticipant>): List<DbChatParticipant> {
        return apiChatParticipants.map { toDbChatParticipant(it) }
    }

    fun toChatMessage(dbTicket: DbChatMessage): ChatMessage =
        ChatMessage().apply {
            this.id = dbTicket.id
            this.body = dbTicket.body
            // Only exactly 1 reads as true. The value 0, or any other value, gives false.
            this.synced = dbTicket.synced == 1
            this.failed = dbTicket.failed == 1
            this.ticketId = dbTicket.ticketId
            this.timestamp = dbTicket.timestamp
            this.senderId = dbTicket.senderId
            this.read = dbTicket.read == 1
        }

    fun toChatParticipant(dbChatParticipant: DbChatParticipant): ChatParticipant {
        return ChatParticipant().apply {
            this.id = dbChatParticipant.id
            this.name = dbChatParticipant.name
            this.role = dbChatParticipant.role
        }
    }

    fun toChatMessages(dbChatMessages: List<DbChatMessage>): List<ChatMessage> {
        return dbChatMessages.map { toChatMessage(it) }
    }

    fun toChatParticipants(dbChatParticipants: List<DbChatParticipant>): List<ChatParticipant> {
        return dbChatParticipants.map { toChatParticipant(it) }
    }

    fun toTickets(dbTickets: List<DbTicket>): List<Ticket> {
        return dbTickets.map { toTicket(it) }
    }

    fun toDbChatMessage(apiChatMessage: ApiChatMessage, ticket: String): DbChatMessage =
        DbChatMessage().apply {
            this.id = apiChatMessage.id
            this.body = apiChatMessage.message
            // Messages built from API data are marked as already synced.
            this.synced = 1
            // Boolean.compareTo(false) gives 1 for true and 0 for false, which matches the flags
            // that toChatMessage reads back.
            this.read = apiChatMessage.isRead.compareTo(false)
            this.ticketId = ticket
            this.timestamp = apiChatMessage.created
            this.senderId = apiChatMessage.userId
        }

    fun toDbChatParticipant(apiChatParticipant: ApiChatParticipant): DbChatParticipant {
        return DbChatParticipant().apply {
            this.id = apiChatParticipant.id
            this.name = apiChatParticipant.name
            this.role = apiChatParticipant.role
        }
    }

    private fun sanitizeScreenshot(ticket: ApiTicket): String? {
        return when {
            // Any screenshot whose text contains this marker is stored as null. A null screenshot
            // stays null.
            ticket.screenshot?.contains("screenshot_not_available") == true -> null
            else -> ticket.screenshot
        }
    }

    private fun resolveLastActivity(ticket: ApiTicket): String {
        // The created strings are compared lexicographically, with a null created treated as
        // empty. For example, "b" beats "a". With no messages, or a newest message whose created
        // is null, the value falls back to ticket.time and then to "".
        return ticket.messages?.maxByOrNull { it.created ?: "" }?.created
            ?: ticket.time
            ?: ""
    }
}
