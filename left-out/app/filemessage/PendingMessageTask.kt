/*
 * Sets notificationMessageStatus to the given status on a channel's messages created before
 * createdBefore, and writes each one back through updateMessage. Kind 0 finds them with a query
 * filter on a MessageDaoImpl. Any other kind finds them through loadMessagesBefore on a
 * BaseRolePreferenceEvent. Both paths return true.
 */
package app.filemessage

import app.message.MessageStatus2
import app.message.MessageUpdate
import serialization.ChannelDao

/** @suppress */
internal class PendingMessageTask(
    private val owner: ChannelDao,
    private val channelUrl: String,
    private val createdBefore: Long,
    private val status: MessageUpdate,
    private val kind: Int,
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 ->
                run {
                    // Kind 0 needs owner to be a MessageDaoImpl, because the as cast throws
                    // otherwise.
                    val dao = owner as MessageDaoImpl
                    val builder = dao.createQueryBuilder(channelUrl, MessageStatus2.SUCCEEDED)
                    // Each condition is joined with AND to the filter that createQueryBuilder
                    // starts. The != clause skips messages that already have the target status, so
                    // only rows that change are rewritten.
                    builder.appendWhere(" AND ")
                    builder.appendWhere("created_at < $createdBefore")
                    builder.appendWhere(" AND ")
                    builder.appendWhere("notification_message_status != ")
                    builder.appendWhereEscapeString(status.value)
                    dao.queryMessages(builder, null, -1).forEach { message ->
                        message.notificationMessageStatus = status
                        dao.updateMessage(message, channelUrl)
                    }
                    true
                }
            else ->
                run {
                    val dao = owner as BaseRolePreferenceEvent
                    dao.loadMessagesBefore(
                        channelUrl,
                        createdBefore,
                        status
                    ).forEach { message ->
                        message.notificationMessageStatus = status
                        dao.updateMessage(message, channelUrl)
                    }
                    true
                }
        }
    }

}
