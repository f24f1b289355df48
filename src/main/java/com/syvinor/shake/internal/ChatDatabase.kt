/*
 * Holds tickets, messages and participants as three StateFlow lists, each replaced whole on every
 * write and never changed in place. Writers build the new list under the object's lock; readers
 * take the current value or map the flow. Ticket writes merge field by field, message writes
 * replace by id, and messages are ordered only when read.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.data.db.models.DbChatMessage
import com.syvinor.shake.internal.data.db.models.DbChatParticipant
import com.syvinor.shake.internal.data.db.models.DbTicket
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/**
 * The SDK's ticket store: tickets, their chat messages and the chat participants, kept in memory
 * for the process. Observers get the current rows and every change.
 */
class ChatDatabase {
    private val tickets = MutableStateFlow<List<DbTicket>>(emptyList())
    private val messages = MutableStateFlow<List<DbChatMessage>>(emptyList())
    private val participants = MutableStateFlow<List<DbChatParticipant>>(emptyList())

    fun getTicket(ticketId: String?): DbTicket? = tickets.value.firstOrNull { it.id == ticketId }

    /**
     * Emits null while no ticket has this id, and emits again on any ticket change, even when this
     * one is unchanged.
     */
    fun observeTicket(ticketId: String): Flow<DbTicket?> = tickets.map { list -> list.firstOrNull { it.id == ticketId } }
    fun observeTickets(): Flow<List<DbTicket>> = tickets
    fun observeChatParticipants(): Flow<List<DbChatParticipant>> = participants
    fun observeChatMessages(): Flow<List<DbChatMessage>> = messages
    /**
     * Timestamps compare as strings, with a missing one as empty, so untimed messages come first.
     */
    fun observeChatMessages(ticketId: String): Flow<List<DbChatMessage>> =
        messages.map { list -> list.filter { it.ticketId == ticketId }.sortedBy { it.timestamp.orEmpty() } }

    /** The ticket's messages, oldest first. */
    fun getChatMessages(ticketId: String?): List<DbChatMessage> =
        messages.value.filter { it.ticketId == ticketId }.sortedBy { it.timestamp.orEmpty() }

    /**
     * Throws NoSuchElementException when no stored message has this id.
     */
    fun getMessage(messageId: String): DbChatMessage = messages.value.first { it.id == messageId }
    fun getPendingMessages(): List<DbChatMessage> = messages.value.filter { it.isPending }

    /** Inserts tickets, or updates the stored ones: fields given as null or "" keep their value. */
    @Synchronized
    fun updateTickets(updates: Sequence<DbTicket>) {
        val list = tickets.value.toMutableList()
        updates.forEach { update ->
            val index = list.indexOfFirst { it.id == update.id }
            if (index < 0) {
                list.add(update)
            } else {
                val old = list[index]
                // Example: old title "Bug", status "open"; update title "", status "closed" gives
                // title "Bug", status "closed".
                list[index] = DbTicket(
                    update.id,
                    update.lastActivity.orIfEmpty(old.lastActivity),
                    update.status.orIfEmpty(old.status),
                    update.title.orIfEmpty(old.title),
                ).apply {
                    // These fall back only on null, so an empty string does replace; syncedRead
                    // keeps the larger value and never goes down.
                    screenshot = update.screenshot ?: old.screenshot
                    time = update.time ?: old.time
                    type = update.type ?: old.type
                    syncedRead = maxOf(update.syncedRead, old.syncedRead)
                }
            }
        }
        tickets.value = list
    }

    /**
     * Goes through the merge, so a stored ticket keeps its other fields; an unknown id is inserted
     * as a new ticket.
     */
    fun updateTicketLastActivity(ticketId: String, lastActivity: String?) {
        updateTickets(sequenceOf(DbTicket(ticketId, lastActivity)))
    }

    /** Inserts messages, replacing a stored one with the same id. */
    @Synchronized
    fun saveMessages(saved: Sequence<DbChatMessage>) {
        val list = saved.toList()
        val ids = list.map { it.id }.toSet()
        // Stored rows with a saved id are dropped and the saved ones appended, so a replaced
        // message moves to the list's end.
        messages.value = messages.value.filter { it.id !in ids } + list
    }

    /** Puts [message] (the server's copy) in place of the message stored as [oldId]. */
    @Synchronized
    fun replaceMessage(oldId: String, message: DbChatMessage) {
        // Also drops a row already stored under the server's id, so no duplicate is left.
        messages.value = messages.value.filter { it.id != oldId && it.id != message.id } + message
    }

    @Synchronized
    fun updateMessage(message: DbChatMessage) {
        // An id not stored changes nothing; nothing is inserted.
        messages.value = messages.value.map { if (it.id == message.id) message else it }
    }

    @Synchronized
    fun markChatsAsRead(ticketId: String) {
        // Marks a copy, so the message object in the previous list, which a collector may hold,
        // stays unchanged.
        messages.value = messages.value.map { message ->
            if (message.ticketId == ticketId) copyOf(message).apply { read = 1 } else message
        }
    }

    @Synchronized
    fun markChatsAsRead(messageIds: List<String?>) {
        messages.value = messages.value.map { message ->
            if (message.id in messageIds) copyOf(message).apply { read = 1 } else message
        }
    }

    @Synchronized fun deleteTickets() { tickets.value = emptyList() }

    @Synchronized
    fun deleteChatData() {
        messages.value = emptyList()
        participants.value = emptyList()
    }

    @Synchronized
    fun deleteAll() {
        // Two separate emissions: briefly, tickets are empty while messages remain.
        deleteTickets()
        deleteChatData()
    }

    /**
     * Example: "" or null with "x" gives "x"; "a" with "x" gives "a".
     */
    private fun String?.orIfEmpty(other: String?): String? = if (isNullOrEmpty()) other else this

    /**
     * Only the listed fields are copied; any other field keeps its no-argument-constructor value.
     */
    private fun copyOf(message: DbChatMessage) = DbChatMessage().also {
        it.id = message.id
        it.body = message.body
        it.ticketId = message.ticketId
        it.timestamp = message.timestamp
        it.senderId = message.senderId
        it.synced = message.synced
        it.failed = message.failed
        it.read = message.read
        it.sent = message.sent
        it.isPending = message.isPending
    }
}
