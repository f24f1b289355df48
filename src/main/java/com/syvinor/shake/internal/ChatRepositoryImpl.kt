/*
 * Keeps a local chat database in step with a remote ticket API and exposes the stored tickets,
 * messages and participants as domain models. Sync methods fetch tickets for the stored user id
 * and write them through saveTicket and saveChatMessage. These two also shift message timestamps
 * and refresh each ticket's last activity from its stored messages. Observe methods wrap database
 * flows in small Flow/FlowCollector pairs that map every emission through the mapper, with
 * upstream work moved to the IO dispatcher. The remaining methods pass straight through to the
 * database or API for deleting, marking read and building upload requests.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.chat.ChatNotification
import com.syvinor.shake.internal.data.api.models.FetchTicketsResponse
import com.syvinor.shake.internal.data.db.models.DbChatMessage
import com.syvinor.shake.internal.data.db.models.DbChatParticipant
import com.syvinor.shake.internal.data.db.models.DbTicket
import com.syvinor.shake.internal.domain.models.ChatMessage
import com.syvinor.shake.internal.domain.models.ChatParticipant
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.domain.models.Ticket
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn

/**
 * The mapper, db and api are internal rather than private because the nested collectors reach them
 * through the repository reference.
 */
internal class ChatRepositoryImpl internal constructor(
    internal val db: ChatDatabase,
    internal val api: ShakeApi,
    internal val mapper: TicketMapper,
) : ChatRepository {
    
    /**
     * Full sync, since updatedAt is null: every returned ticket is upserted, then notifications
     * are built from the same response.
     */
    override suspend fun refreshTickets() = withContext(Dispatchers.IO) {
        // A missing user id is sent as an empty string rather than failing.
        val response = api.syncTickets(ServiceLocator.userStorage().userId() ?: "", null)
        // A null ticket list skips saving; a ticket without an id is saved under the empty-string
        // key.
        response.tickets?.forEach { ticket ->
            saveTicket(ticket.id ?: "", mapper.toDbTicket(ticket))
        }
        toChatNotifications(response)
    }
    
    /**
     * Pulls messages from timestamp 0 so the whole history of this ticket is saved before its
     * title is read back from the database.
     */
    override suspend fun fetchTicket(ticketId: String): String? {
        syncTicketMessages(ticketId, 0L)
        return db.getTicket(ticketId)?.title
    }

    /**
     * Same network sync as refreshTickets; nothing is read from the local database here.
     */
    override suspend fun getTickets(): PagingResult = refreshTickets()

    override suspend fun clearAllTickets() {
        db.deleteTickets()
    }
    
    override suspend fun getTicket(ticketId: String): Ticket? {
        val dbTicket = db.getTicket(ticketId)
        return dbTicket?.let { mapper.toTicket(it) }
    }
    
    /**
     * flowOn(Dispatchers.IO) also covers the database reads the collectors make while mapping each
     * emission.
     */
    override fun observeTicket(ticketId: String): Flow<Ticket?> {
        return TicketFlow(db.observeTicket(ticketId), this).flowOn(Dispatchers.IO)
    }
    
    override fun observeTicketMessages(ticketId: String): Flow<List<ChatMessage>> {
        return TicketMessagesFlow(db.observeChatMessages(ticketId), this).flowOn(Dispatchers.IO)
    }
    
    override fun observeTickets(): Flow<List<Ticket>> {
        return TicketsFlow(db.observeTickets(), this).flowOn(Dispatchers.IO)
    }
    
    override fun observeChatParticipants(): Flow<List<ChatParticipant>> {
        return ChatParticipantsFlow(db.observeChatParticipants(), this).flowOn(Dispatchers.IO)
    }
    
    override fun observeChatMessages(): Flow<List<ChatMessage>> {
        return ChatMessagesFlow(db.observeChatMessages(), this).flowOn(Dispatchers.IO)
    }
    
    override suspend fun markTicketAsRead(ticketId: String) {
        withContext(Dispatchers.IO) {
            db.markChatsAsRead(ticketId)
        }
    }
    
    /**
     * Downloads tickets changed since updatedAt, keeps only the one whose id matches, saves its
     * messages one by one and returns the database models.
     */
    override suspend fun syncTicketMessages(ticketId: String, updatedAt: Long) = withContext(Dispatchers.IO) {
        // If the ticket is absent or has no messages, orEmpty yields an empty list, so nothing is
        // saved.
        val messages = api.syncTickets(ServiceLocator.userStorage().userId() ?: "", updatedAt).tickets?.firstOrNull { it.id == ticketId }
            ?.messages.orEmpty().map { mapper.toDbChatMessage(it, ticketId) }
        messages.forEach { saveChatMessage(ticketId, it) }
        messages
    }
    
    /**
     * Upsert: an existing row keeps its other fields and only gets the new title and last
     * activity; otherwise a new row is built with an empty third field.
     */
    internal suspend fun saveTicket(ticketId: String, savedTicket: DbTicket) {
        withContext(Dispatchers.IO) {
            val ticket = db.getTicket(ticketId)?.apply {
                title = savedTicket.title
                lastActivity = savedTicket.lastActivity
            } ?: DbTicket(ticketId, savedTicket.lastActivity, "", savedTicket.title)
            db.updateTickets(sequenceOf(ticket))
        }
    }
    
    /**
     * The order matters: the timestamp is adjusted before storing, and the ticket's last activity
     * is recomputed only after the message is in the database.
     */
    internal suspend fun saveChatMessage(ticket: String, chatMessage: DbChatMessage) {
        withContext(Dispatchers.IO) {
            fixMessageTimestamp(chatMessage)
            chatMessage.ticketId = ticket
            // A message arriving through here is stored as sent, read and not pending, whatever
            // flags it carried.
            chatMessage.sent = true
            chatMessage.read = 1
            chatMessage.isPending = false
            db.saveMessages(sequenceOf(chatMessage))
            updateLastMessageTimestamp(ticket)
        }
    }
    
    /**
     * A null result and an empty result both count as no pending messages.
     */
    override suspend fun hasPendingMessages(): Boolean {
        val pendingMessages = db.getPendingMessages()
        return pendingMessages != null && pendingMessages.any()
    }
    
    override suspend fun clearLocalData() {
        db.deleteAll()
    }
    
    /**
     * Writes a ticket row that holds only id, updatedAt and status; what happens to the title
     * depends on how updateTickets merges rows.
     */
    override suspend fun updateTicketStatus(ticketId: String, status: String, updatedAt: String) {
        withContext(Dispatchers.IO) {
            db.updateTickets(sequenceOf(DbTicket(ticketId, updatedAt, status)))
        }
    }
    
    override suspend fun markTicketMessagesRead(ticketId: String, updatedAt: String) {
        withContext(Dispatchers.IO) {
            // Collects every stored message id for the ticket and marks them read in one call,
            // then writes a row with updatedAt and an empty third field.
            val ids = db.getChatMessages(ticketId).map { it.id }
            db.markChatsAsRead(ids)
            db.updateTickets(sequenceOf(DbTicket(ticketId, updatedAt, "")))
        }
    }
    
    override suspend fun updateTicketActivity(ticketId: String, updatedAt: String) {
        withContext(Dispatchers.IO) {
            // The last activity is first copied from the newest stored message, then the row is
            // written with the given updatedAt.
            updateLastMessageTimestamp(ticketId)
            db.updateTickets(sequenceOf(DbTicket(ticketId, updatedAt, "")))
        }
    }
    
    override suspend fun clearChatData() {
        db.deleteChatData()
    }
    
    /**
     * Crash reports and issue reports go to different API calls, chosen only by isCrashReport.
     */
    override fun createReportRequest(shakeReport: ShakeReport) =
        if (shakeReport.isCrashReport) api.createCrashReport(shakeReport) else api.createIssueTrackingReport(shakeReport)
    
    override fun createFeedbackRequest(file: File) =
        api.uploadFile(NetworkUtils.toFormPart(file))
    
    override fun createCrashRequest(crashFile: File) =
        api.uploadCrashReportFile(NetworkUtils.toFormPart(crashFile))
    
    // Moves the message right after the ticket's last activity when it would otherwise sort before it
    private fun fixMessageTimestamp(chatMessage: DbChatMessage) {
        // Example: last activity 1000 ms and message 900 ms gives a new timestamp of 1001 ms; if
        // either parse gives 0 the timestamp is kept.
        try {
            // The ticket is looked up by the message's own ticketId, the value it holds when this
            // runs.
            val ticketLastActivity = db.getTicket(chatMessage.ticketId)?.lastActivity
            val ticketLastActivityMillis = parseISOStringToMilliseconds(ticketLastActivity.orEmpty())
            val chatMessageTimestampMillis = parseISOStringToMilliseconds(chatMessage.timestamp.orEmpty())
            if (ticketLastActivityMillis != 0L && chatMessageTimestampMillis != 0L && ticketLastActivityMillis > chatMessageTimestampMillis) {
                val newMessageTimestamp = parseISOStringFromMillis(ticketLastActivityMillis + 1L)
                chatMessage.timestamp = newMessageTimestamp
            }
        } catch (e: Exception) {
        }
    }
    
    /**
     * Uses the last element of the list from getChatMessages, so the result follows the order the
     * database returns; a ticket without messages is left unchanged.
     */
    internal fun updateLastMessageTimestamp(ticketId: String) {
        try {
            val chatMessages = db.getChatMessages(ticketId)
            val lastMessage = chatMessages.lastOrNull()
            if (lastMessage != null) {
                val lastMessageTimestamp = lastMessage.timestamp
                db.updateTicketLastActivity(ticketId, lastMessageTimestamp)
            }
        } catch (e: Exception) {
        }
    }
    
    /**
     * One notification per ticket that has at least one unread message, using the first unread
     * one; other tickets map to null and are dropped.
     */
    private fun toChatNotifications(result: FetchTicketsResponse): List<ChatNotification> {
        return result.tickets?.map {
            val ticketId = it.id ?: ""
            val title = it.title ?: ""
            val unreadMessage = it.messages?.firstOrNull { message -> !message.isRead }
            // Missing id, title or message text become empty strings; the user id is read again
            // for each ticket.
            if (unreadMessage != null) ChatNotification(ticketId, ServiceLocator.userStorage().userId() ?: "", title, unreadMessage.message ?: "") else null
        }.orEmpty().filterNotNull()
    }
    
    /**
     * Each collect call wraps the caller's collector, so every subscriber gets its own mapping
     * collector.
     */
    class TicketsFlow(
        private val flow: Flow<List<DbTicket>>,
        private val repository: ChatRepositoryImpl
    ) : Flow<List<Ticket>> {
        override suspend fun collect(collector: FlowCollector<List<Ticket>>) {
            flow.collect(TicketsCollector(collector, repository))
        }
    }
    
    class TicketsCollector(
        private val collector: FlowCollector<List<Ticket>>,
        private val repository: ChatRepositoryImpl
    ) : FlowCollector<List<DbTicket>> {
        /**
         * A ticket counts as read only when none of its stored messages has read == 0; for
         * example, read values 1, 0 make it unread.
         */
        override suspend fun emit(value: List<DbTicket>) {
            val tickets = repository.mapper.toTickets(value)
            tickets.forEach {
                // One database query per ticket on every emission, so the cost grows with the
                // number of tickets.
                val messages = repository.db.getChatMessages(it.id)
                val hasUnreadMessages = messages.any { message -> message.read == 0 }
                it.read = !hasUnreadMessages
            }
            collector.emit(tickets)
        }
    }
    
    class TicketFlow(
        private val flow: Flow<DbTicket?>,
        private val repository: ChatRepositoryImpl
    ) : Flow<Ticket?> {
        override suspend fun collect(collector: FlowCollector<Ticket?>) {
            flow.collect(TicketCollector(collector, repository))
        }
    }
    
    class TicketCollector(
        private val collector: FlowCollector<Ticket?>,
        private val repository: ChatRepositoryImpl
    ) : FlowCollector<DbTicket?> {
        /**
         * A null row, such as a deleted ticket, is passed on as null without querying messages.
         */
        override suspend fun emit(value: DbTicket?) {
            val ticket = value?.let { repository.mapper.toTicket(it) }
            if (ticket == null) {
                collector.emit(null)
                return
            }
            val messages = repository.db.getChatMessages(ticket.id)
            val hasUnreadMessages = messages.any { message -> message.read == 0 }
            // Uses the same unread rule as TicketsCollector: a single message with read == 0 marks
            // the ticket unread.
            ticket.read = !hasUnreadMessages
            collector.emit(ticket)
        }
    }
    
    class ChatParticipantsFlow(
        private val flow: Flow<List<DbChatParticipant>>,
        private val repository: ChatRepositoryImpl
    ) : Flow<List<ChatParticipant>> {
        override suspend fun collect(collector: FlowCollector<List<ChatParticipant>>) {
            flow.collect(ChatParticipantsCollector(collector, repository))
        }
    }
    
    class ChatParticipantsCollector(
        private val collector: FlowCollector<List<ChatParticipant>>,
        private val repository: ChatRepositoryImpl
    ) : FlowCollector<List<DbChatParticipant>> {
        /**
         * Participants are mapped as a whole list, with no extra database access.
         */
        override suspend fun emit(value: List<DbChatParticipant>) {
            val chatParticipants = repository.mapper.toChatParticipants(value)
            collector.emit(chatParticipants)
        }
    }
    
    class TicketMessagesFlow(
        private val flow: Flow<List<DbChatMessage>>,
        private val repository: ChatRepositoryImpl
    ) : Flow<List<ChatMessage>> {
        override suspend fun collect(collector: FlowCollector<List<ChatMessage>>) {
            flow.collect(TicketMessagesCollector(collector, repository))
        }
    }
    
    class TicketMessagesCollector(
        private val collector: FlowCollector<List<ChatMessage>>,
        private val repository: ChatRepositoryImpl
    ) : FlowCollector<List<DbChatMessage>> {
        /**
         * Maps only the messages of the ticket the upstream flow was built for.
         */
        override suspend fun emit(value: List<DbChatMessage>) {
            val chatMessages = repository.mapper.toChatMessages(value)
            collector.emit(chatMessages)
        }
    }
    
    class ChatMessagesFlow(
        private val flow: Flow<List<DbChatMessage>>,
        private val repository: ChatRepositoryImpl
    ) : Flow<List<ChatMessage>> {
        override suspend fun collect(collector: FlowCollector<List<ChatMessage>>) {
            flow.collect(ChatMessagesCollector(collector, repository))
        }
    }
    
    class ChatMessagesCollector(
        private val collector: FlowCollector<List<ChatMessage>>,
        private val repository: ChatRepositoryImpl
    ) : FlowCollector<List<DbChatMessage>> {
        /**
         * Same mapping as TicketMessagesCollector, applied to messages from all tickets.
         */
        override suspend fun emit(value: List<DbChatMessage>) {
            val chatMessages = repository.mapper.toChatMessages(value)
            collector.emit(chatMessages)
        }
    }
}
