/*
 * Loads the stored message with messageId from the repository's database, then saves it under
 * conversationId. Any exception in either step is caught and dropped, so callers see no failure.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.data.db.models.DbChatMessage

internal class SaveChatMessageSuspend(
    private val repository: ChatRepositoryImpl,
    private val messageId: String,
    private val conversationId: String
) {
    suspend operator fun invoke() {
        try {
            val dbMsg: DbChatMessage = repository.db.getMessage(messageId)
            repository.saveChatMessage(conversationId, dbMsg)
        } catch (e: Exception) {
            // Silent failure
        }
    }
}
