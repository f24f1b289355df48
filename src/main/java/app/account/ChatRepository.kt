package app.account

import app.chat.model.ChatToken
import app.chat.model.CreateChatResult

/** The chat calls of the backend (token, chats with matches, the started mark) and the unread count. */
interface ChatRepository {
    suspend fun refreshUnreadCount(): Int
    suspend fun startChatting(userId: String)
    suspend fun createChat(userId: String): CreateChatResult
    suspend fun refreshChatToken(): ChatToken
}
