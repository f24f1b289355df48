/*
 * Stores the latest time for each label and lists every label with its gap from the label before
 * it.
 */
package app.sdk.util

object TimingTracker {
    val timestamps = mutableMapOf<String, Long>()

    @Synchronized
    fun recordTimestamp(label: String) {
        timestamps[label] = System.currentTimeMillis()
    }

    @Synchronized
    fun getDurations(): List<Triple<String, Long, Long>> {
        // Recording a label again updates its time but keeps its first place in the
        // insertion-ordered map.
        val items = timestamps.toList()
        // The first label gets a gap of 0, so a at 100 and b at 250 give gaps 0 and 150.
        return items.mapIndexed { index, (label, timestamp) ->
            val previousTimestamp = items.getOrNull(index - 1)?.second
            Triple(
                label,
                timestamp,
                if (previousTimestamp != null) (timestamp - previousTimestamp) else 0L
            )
        }
    }
}
