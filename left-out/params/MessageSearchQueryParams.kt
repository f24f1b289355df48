/*
 * Holds the options of a message search: keyword, match mode, page size, timestamp window, channel
 * scope, ordering and target fields.
 */
package params

import query.MessageSearchOrder

data class MessageSearchQueryParams(
    val keyword: String,
    var reverse: Boolean,
    var exactMatch: Boolean,
    var limit: Int,
    var messageTimestampFrom: Long,
    var messageTimestampTo: Long,
    var channelUrl: String?,
    var channelCustomType: String?,
    var order: MessageSearchOrder,
    var advancedQuery: Boolean,
    var targetFields: List<String>?
)
