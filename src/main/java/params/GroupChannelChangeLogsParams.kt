package params

/**
 * Holds the parameters for getting group change logs.
 */
internal data class GroupChannelChangeLogsParams(
    val customTypes: List<String>?,
    var includeEmpty: Boolean,
    var includeFrozen: Boolean,
    var includeChatNotification: Boolean,
)
