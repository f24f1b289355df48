package cache

import app.message.BaseMessage

/**
 * The messages a message collection holds in memory, kept in creation order (newest first when
 * [reverse]). Callers that touch [messages] directly lock this object, as the methods here do.
 * Written from its callers in BaseMessageCollection and the load and gap tasks.
 */
internal class CachedMessages(private val reverse: Boolean) {
    val messages: MutableList<BaseMessage> = ArrayList()

    private val order: Comparator<BaseMessage> =
        // Messages of the same millisecond keep the order the service gave them ids in.
        if (reverse) compareByDescending<BaseMessage> { it.createdAt }.thenByDescending { it.messageId }
        else compareBy<BaseMessage> { it.createdAt }.thenBy { it.messageId }

    // A sent message is the same message as its pending copy: same request id.
    private fun sameMessage(a: BaseMessage, b: BaseMessage) =
        a == b || (a.messageId != 0L && a.messageId == b.messageId) ||
            (!a.requestId.isNullOrEmpty() && a.requestId == b.requestId)

    @Synchronized
    fun addAll(list: Collection<BaseMessage>) {
        messages.addAll(list)
        messages.sortWith(order)
    }

    /** Adds the messages not held yet; answers those added. */
    @Synchronized
    fun insertAll(list: Collection<BaseMessage>): List<BaseMessage> {
        val added = list.filter { m -> messages.none { sameMessage(it, m) } }.distinct()
        addAll(added)
        return added
    }

    /** Replaces the held copies of [list]'s messages. */
    @Synchronized
    fun updateAll(list: Collection<BaseMessage>) {
        list.forEach { m ->
            val i = messages.indexOfFirst { sameMessage(it, m) }
            if (i >= 0) messages[i] = m
        }
        messages.sortWith(order)
    }

    @Synchronized
    fun oldestMessage(): BaseMessage? = messages.minByOrNull { it.createdAt }

    @Synchronized
    fun latestMessage(): BaseMessage? = messages.maxByOrNull { it.createdAt }

    @Synchronized
    fun countBefore(ts: Long, inclusive: Boolean): Int = messages.count { if (inclusive) it.createdAt <= ts else it.createdAt < ts }

    @Synchronized
    fun countAfter(ts: Long, inclusive: Boolean): Int = messages.count { if (inclusive) it.createdAt >= ts else it.createdAt > ts }

    @Synchronized
    fun findBy(predicate: (BaseMessage) -> Boolean): List<BaseMessage> = messages.filter(predicate)
}
