package app.sdk.util

import app.jobs.DispatchRunnable
import java.util.concurrent.TimeUnit

internal class VersioningCache {
    private val cache: MutableMap<Any?, ShowSuccessEvent> = mutableMapOf()
    private val lock = Any()

    /**
     * Placeholders are skipped; the copy keeps insertion order and can be read without the lock.
     */
    fun snapshot(): LinkedHashMap<Any?, Any?> {
        val result = LinkedHashMap<Any?, Any?>()
        synchronized(lock) {
            for ((key, value) in cache) {
                if (value is ChatUiState) continue
                if (value is NoopEvent<*>) {
                    result[key] = value.value
                }
            }
        }
        return result
    }

    /**
     * Stores [value] for [key] only if [timestamp] is strictly newer than any
     * existing entry. Returns true if the stored value changed: a new non-null
     * value, a [ChatUiState] placeholder replaced by a non-null value, or a
     * [NoopEvent] replaced by a different value.
     */
    fun putIfNewer(key: Any?, timestamp: Long, value: Any?): Boolean {
        synchronized(lock) {
            val existing = cache[key]
            if (existing == null) {
                cache[key] = NoopEvent(timestamp, value)
                // A first entry is stored even when null but counts as a change only when
                // non-null.
                return value != null
            }
            // Equal timestamps are rejected, so the earlier write wins a tie.
            if (existing.timestamp >= timestamp) return false
            cache[key] = NoopEvent(timestamp, value)
            return (existing is ChatUiState && value != null) ||
                (existing is NoopEvent<*> && value != existing.value)
        }
    }

    /**
     * If [key] has no entry or an entry older than [timestamp], reserves the
     * slot with a [ChatUiState] placeholder and schedules a [DispatchRunnable]
     * after [CacheExecutors.EXPIRY_MILLIS]. Returns the value that was cached
     * before the reservation, or null if nothing was reserved or no value was cached.
     */
    fun reserve(timestamp: Long, key: Any?): Any? {
        val existing: ShowSuccessEvent?
        val shouldFetch: Boolean
        synchronized(lock) {
            existing = cache[key]
            // The result is computed under the lock and returned after it is released.
            shouldFetch = existing == null || existing.timestamp < timestamp
            if (shouldFetch) {
                cache[key] = ChatUiState(timestamp)
                // Each reservation schedules its own task, so reserving one key twice schedules
                // two.
                CacheExecutors.scheduler.schedule(
                    DispatchRunnable(28, this, key),
                    CacheExecutors.EXPIRY_MILLIS,
                    TimeUnit.MILLISECONDS
                )
            }
        }
        return if (shouldFetch && existing is NoopEvent<*>) existing.value else null
    }

    override fun toString(): String =
        "VersioningCache(delegate=${snapshot()})"
}
