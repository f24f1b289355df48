/*
 * One changelog page; token is empty and latestUpdatedTs is 0 when absent.
 */
package app.sync

import app.message.BaseMessage

data class MessageChangeLogsResult(
    val updatedMessages: List<BaseMessage>,
    val deletedMessageIds: List<Long>,
    val hasMore: Boolean,
    val token: String,
    val latestUpdatedTs: Long
)
