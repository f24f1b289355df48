package app.compose.util

import filter.MessagePayloadFilter

/** Query-map helpers of the chat SDK copy's requests. */

/** Puts [value] under [key] when it is not null. */
internal fun MutableMap<String, String>.putIfNotNull(key: String, value: String?) {
    if (value != null) this[key] = value
}

/** Puts [value] under [key] when [condition] holds. */
internal fun MutableMap<String, String>.putIf(key: String, value: String, condition: () -> Boolean) {
    if (condition()) this[key] = value
}

/** The message payload to include with each message (meta arrays, reactions, parent, thread, poll). */
internal fun MutableMap<String, String>.putFilterParams(filter: MessagePayloadFilter?) {
    if (filter == null) return
    this["with_sorted_meta_array"] = filter.includeMetaArray.toString()
    this["include_reactions"] = filter.includeReactions.toString()
    this["include_parent_message_info"] = filter.includeParentMessageInfo.toString()
    this["include_thread_info"] = filter.includeThreadInfo.toString()
    this["include_poll_details"] = filter.includePollDetails.toString()
}
