package params

import app.channel.MessageTypeFilter
import filter.MessagePayloadFilter

/**
 * What a message list asks for: how many messages before and after the anchor (and whether those
 * at the anchor are included), the order, and the filters on type, custom type and sender, with
 * the extra payload to include.
 */
abstract class BaseListParams {
    var previousResultSize: Int = 20
    var nextResultSize: Int = 20
    var isInclusive: Boolean = false
    var shouldReverse: Boolean = false
    var messageTypeFilter: MessageTypeFilter = MessageTypeFilter.ALL
    var customTypes: MutableList<String>? = null
    var senderUserIds: List<String>? = null
    var includeReactions: Boolean = false
    var includeThreadInfo: Boolean = false
    var messagePayloadFilter: MessagePayloadFilter = MessagePayloadFilter()
    var token: String? = null

    /** The custom types to match; empty matches every custom type. */
    val customTypesFilter: Collection<String> get() = customTypes ?: emptyList()

    val senderIds: List<String>? get() = senderUserIds

    override fun toString(): String =
        "BaseListParams(previousResultSize=$previousResultSize, nextResultSize=$nextResultSize, isInclusive=$isInclusive, " +
            "shouldReverse=$shouldReverse, messageTypeFilter=$messageTypeFilter, customTypes=$customTypes, " +
            "senderUserIds=$senderUserIds, messagePayloadFilter=$messagePayloadFilter)"
}
