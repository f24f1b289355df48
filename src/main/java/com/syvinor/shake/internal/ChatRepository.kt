package com.syvinor.shake.internal

import com.syvinor.shake.chat.ChatNotification
import com.syvinor.shake.internal.data.db.models.DbChatMessage
import com.syvinor.shake.internal.domain.models.ChatMessage
import com.syvinor.shake.internal.domain.models.ChatParticipant
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.domain.models.Ticket
import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody
import retrofit2.Call
import java.io.File

/** The app user's tickets and their chats: the device's store, kept in step with the server. */
internal interface ChatRepository {
    /** Fetches the user's tickets into the store; returns a notification per ticket with an unread reply. */
    suspend fun refreshTickets(): List<ChatNotification>
    /** Syncs one ticket's messages from the server; gives the ticket's title (null if unknown). */
    suspend fun fetchTicket(ticketId: String): String?
    /** Syncs the app user's tickets (see refreshTickets). */
    suspend fun getTickets(): PagingResult
    suspend fun clearAllTickets()
    suspend fun getTicket(ticketId: String): Ticket?
    fun observeTicket(ticketId: String): Flow<Ticket?>
    fun observeTicketMessages(ticketId: String): Flow<List<ChatMessage>>
    fun observeTickets(): Flow<List<Ticket>>
    fun observeChatParticipants(): Flow<List<ChatParticipant>>
    fun observeChatMessages(): Flow<List<ChatMessage>>
    suspend fun markTicketAsRead(ticketId: String)
    suspend fun syncTicketMessages(ticketId: String, updatedAt: Long): List<DbChatMessage>
    suspend fun hasPendingMessages(): Boolean
    suspend fun clearLocalData()
    suspend fun updateTicketStatus(ticketId: String, status: String, updatedAt: String)
    suspend fun markTicketMessagesRead(ticketId: String, updatedAt: String)
    suspend fun updateTicketActivity(ticketId: String, updatedAt: String)
    suspend fun clearChatData()
    fun createReportRequest(shakeReport: ShakeReport): Call<ResponseBody>?
    fun createFeedbackRequest(file: File): Call<*>
    fun createCrashRequest(crashFile: File): Call<ResponseBody>
}
