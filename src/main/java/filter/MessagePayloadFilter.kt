package filter

/** Which extra parts of messages a message query asks the service for. */
data class MessagePayloadFilter(
    var includeMetaArray: Boolean = false,
    var includeReactions: Boolean = false,
    var includeParentMessageInfo: Boolean = false,
    var includeThreadInfo: Boolean = false,
    var includePollDetails: Boolean = false
)
