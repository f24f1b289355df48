/*
 * Defines the filters for loading group channel messages and tests one message against them.
 * Copies are built either field by field through copy, which can override any value and carries
 * the token, or through copyWithFilters, which reuses the secondary constructor and does not pass
 * the token. Lists and the payload filter are copied, so a params object shares no mutable
 * collection or filter with its source.
 */
package params

import filter.MessagePayloadFilter
import app.channel.MessageTypeFilter
import app.message.AdminMessage
import app.message.BaseMessage
import app.message.FileMessage
import app.message.ReplyType
import app.message.UserMessage
import sendbird.log.SendbirdLog

class MessageListParams : BaseListParams {
    var replyType: ReplyType
    var showSubchannelMessagesOnly: Boolean

    constructor() : super() {
        replyType = ReplyType.NONE
        showSubchannelMessagesOnly = false
    }

    constructor(
        previousResultSize: Int,
        nextResultSize: Int,
        messageTypeFilter: MessageTypeFilter?,
        customTypes: Collection<String>?,
        senderUserIds: List<String>?,
        includeReactions: Boolean,
        includeThreadInfo: Boolean,
        messagePayloadFilter: MessagePayloadFilter,
        replyType: ReplyType,
        showSubchannelMessagesOnly: Boolean
    ) : super() {
        this.previousResultSize = previousResultSize
        this.nextResultSize = nextResultSize
        // A null type filter falls back to ALL, which matchesMessage lets through.
        this.messageTypeFilter = messageTypeFilter ?: MessageTypeFilter.ALL
        this.customTypes = customTypes?.toMutableList()
        this.senderUserIds = senderUserIds?.toMutableList()
        this.includeReactions = includeReactions
        this.includeThreadInfo = includeThreadInfo

        // Copied so later changes to the caller's filter do not reach these params.
        this.messagePayloadFilter = messagePayloadFilter.copy()
        this.replyType = replyType
        this.showSubchannelMessagesOnly = showSubchannelMessagesOnly
    }

    /**
     * Every argument defaults to this object's value; customTypes and token are only assigned when
     * non-null, so a null leaves the value set by the no-argument constructor.
     */
    fun copy(
        previousResultSize: Int = this.previousResultSize,
        nextResultSize: Int = this.nextResultSize,
        messageTypeFilter: MessageTypeFilter = this.messageTypeFilter,
        token: String? = this.token,
        customTypes: Collection<String>? = this.customTypesFilter,
        senderUserIds: List<String>? = this.senderUserIds,
        includeReactions: Boolean = this.includeReactions,
        includeThreadInfo: Boolean = this.includeThreadInfo,
        messagePayloadFilter: MessagePayloadFilter = this.messagePayloadFilter,
        replyType: ReplyType = this.replyType,
        showSubchannelMessagesOnly: Boolean = this.showSubchannelMessagesOnly
    ): MessageListParams {
        val params = MessageListParams()
        params.previousResultSize = previousResultSize
        params.nextResultSize = nextResultSize
        params.messageTypeFilter = messageTypeFilter
        // senderUserIds gets a read-only copy here but a mutable copy in the secondary
        // constructor.
        params.senderUserIds = senderUserIds?.toList()
        params.includeReactions = includeReactions
        params.includeThreadInfo = includeThreadInfo
        params.messagePayloadFilter = messagePayloadFilter.copy()
        params.replyType = replyType
        params.showSubchannelMessagesOnly = showSubchannelMessagesOnly

        with(Pair(customTypes, token)) {
            first?.also { params.customTypes = it.toMutableList() }
            second?.also { params.token = it }
        }
        return params
    }

    /**
     * Goes through the secondary constructor, which copies the lists and payload filter; the token
     * is not passed, so it is left as the base constructor sets it.
     */
    fun copyWithFilters() = MessageListParams(
        previousResultSize = previousResultSize,
        nextResultSize = nextResultSize,
        messageTypeFilter = messageTypeFilter,
        customTypes = customTypesFilter,
        senderUserIds = senderUserIds,
        includeReactions = includeReactions,
        includeThreadInfo = includeThreadInfo,
        messagePayloadFilter = messagePayloadFilter,
        replyType = replyType,
        showSubchannelMessagesOnly = showSubchannelMessagesOnly
    )

    /**
     * Applies the type, sender, custom type and reply checks in turn, logging and returning false
     * at the first one that fails.
     */
    fun matchesMessage(message: BaseMessage): Boolean {
        // Filter by message type
        if (messageTypeFilter == MessageTypeFilter.USER && message !is UserMessage ||
            messageTypeFilter == MessageTypeFilter.FILE && message !is FileMessage ||
            messageTypeFilter == MessageTypeFilter.ADMIN && message !is AdminMessage
        ) {
            SendbirdLog.debugFormat("++ Message's message type value doesn't match")
            return false
        }

        // Filter by user id
        if (!senderUserIds.isNullOrEmpty()) {
            // With a non-empty sender filter, a message without a sender or sender id is rejected.
            val senderId = message.sender?.userId
            if (senderId == null) {
                SendbirdLog.debugFormat("++ Message's sender id doesn't belongs to this filter")
                return false
            }
            if (senderUserIds != null && !senderUserIds!!.contains(senderId)) {
                SendbirdLog.debugFormat("++ Message's sender id doesn't belongs to this filter")
                return false
            }
        }

        // Filter by custom type
        val filter = customTypesFilter
        // An empty filter or one holding "*" accepts any custom type; otherwise the message's
        // custom type must be listed.
        if (!(filter.isEmpty() || filter.contains("*") || filter.contains(message.customType))) {
            SendbirdLog.debugFormat("++ Message's custom type doesn't belongs to this custom types filter")
            return false
        }

        when (replyType) {
            // Top-level messages pass, and replies only when also shown in the channel;
            // parentMessageId 42 with isReplyToChannel false is rejected.
            ReplyType.ONLY_REPLY_TO_CHANNEL -> {
                if (message.parentMessageId <= 0 || message.isReplyToChannel) return true
                SendbirdLog.debugFormat("++ Message's replyType($replyType) doesn't match. parentMessageId: ${message.parentMessageId}, isReplyToChannel: ${message.isReplyToChannel}")
                return false
            }
            ReplyType.NONE -> {
                // Only top-level messages, with parentMessageId zero or less, pass.
                if (message.parentMessageId <= 0) return true
                SendbirdLog.debugFormat("++ Message's replyType($replyType) doesn't match. parentMessageId: ${message.parentMessageId}")
                return false
            }
            else -> { /* no filter */ }
        }

        return true
    }

    override fun toString(): String {
        return "MessageListParams(replyType=$replyType, showSubchannelMessagesOnly=$showSubchannelMessagesOnly) ${super.toString()}"
    }

    /**
     * countMessagesNotMatching counts messages whose messageId differs from ts; ids 5, 7, 5 with
     * ts 5 give 1.
     */
    companion object {
        @JvmStatic
        fun countMessagesNotMatching(ts: Long, messages: List<BaseMessage>) =
            messages.count { it.messageId != ts }
    }
}
