/*
 * Pairs a message payload filter, copied on construction, with a reply type for change-log
 * requests.
 */
package params

import filter.MessagePayloadFilter
import app.message.ReplyType

data class MessageChangeLogsParams(
    var messagePayloadFilter: MessagePayloadFilter,
    val replyType: ReplyType
) {
    init {
        this.messagePayloadFilter = messagePayloadFilter.copy()
    }
}
