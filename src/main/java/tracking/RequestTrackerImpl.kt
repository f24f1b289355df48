package tracking

import java.util.Collections

/**
 * The req_ids of the commands this client sent lately (the last [capacity]), so a reply that
 * arrives after its waiter was answered (e.g. by the API fallback) is recognised and not handed on
 * as a new event.
 */
internal class RequestTrackerImpl(private val capacity: Int = 200) {
    val requestIds: MutableSet<String> = Collections.synchronizedSet(
        Collections.newSetFromMap(object : LinkedHashMap<String, Boolean>() {
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Boolean>?) = size > capacity
        })
    )

    fun track(requestId: String) {
        if (requestId.isNotEmpty()) requestIds.add(requestId)
    }
}
