package app.chat.main

import com.google.gson.JsonObject

/**
 * The current user's unread message counts as the service last sent them ("unread_cnt" in LOGI and
 * in message events): the total over all group channels and per custom type. An older update
 * (by its "ts") doesn't replace a newer one.
 */
internal class UnreadCounts {
    @Volatile
    var total: Int = 0
        private set

    val byCustomType: MutableMap<String, Int> = java.util.concurrent.ConcurrentHashMap()

    private var ts: Long = 0L

    /** Takes the counts of [command]'s "unread_cnt"; false when it is missing or older. */
    @Synchronized
    fun update(command: JsonObject): Boolean {
        val counts = command.get("unread_cnt")?.takeIf { it.isJsonObject }?.asJsonObject ?: return false
        val updatedAt = counts.get("ts")?.takeIf { it.isJsonPrimitive }?.asLong ?: 0L
        if (updatedAt < ts) return false
        ts = updatedAt
        counts.get("all")?.takeIf { it.isJsonPrimitive }?.let { total = it.asInt }
        counts.get("custom_types")?.takeIf { it.isJsonObject }?.asJsonObject?.entrySet()?.forEach { (type, count) ->
            if (count.isJsonPrimitive) byCustomType[type] = count.asInt
        }
        return true
    }

    @Synchronized
    fun clear() {
        total = 0
        byCustomType.clear()
        ts = 0L
    }
}
