package app.sdk.util

import util.CachedEntry
import util.CachedPlaceholder
import util.CachedVersion
import java.util.concurrent.TimeUnit

internal class VersioningCache {
    private val cache: MutableMap<Any?, CachedEntry> = mutableMapOf()
    val lock = Any()

    /** The entries; read and change them only while holding [lock]. */
    val map: MutableMap<Any?, CachedEntry> get() = cache

    /**
     * Placeholders are skipped; the copy keeps insertion order and can be read without the lock.
     */
    fun snapshot(): LinkedHashMap<Any?, Any?> {
        val result = LinkedHashMap<Any?, Any?>()
        synchronized(lock) {
            for ((key, value) in cache) {
                if (value is CachedPlaceholder) continue
                if (value is CachedVersion<*>) {
                    result[key] = value.value
                }
            }
        }
        return result
    }

    /**
     * Stores [value] for [key] only if [timestamp] is strictly newer than any
     * existing entry. Returns true if the stored value changed: a new non-null
     * value, a [CachedPlaceholder] placeholder replaced by a non-null value, or a
     * [CachedVersion] replaced by a different value.
     */
    fun putIfNewer(key: Any?, timestamp: Long, value: Any?): Boolean {
        synchronized(lock) {
            val existing = cache[key]
            if (existing == null) {
                cache[key] = CachedVersion(timestamp, value)
                // A first entry is stored even when null but counts as a change only when
                // non-null.
                return value != null
            }
            // Equal timestamps are rejected, so the earlier write wins a tie.
            if (existing.timestamp >= timestamp) return false
            cache[key] = CachedVersion(timestamp, value)
            return (existing is CachedPlaceholder && value != null) ||
                (existing is CachedVersion<*> && value != existing.value)
        }
    }

    /**
     * If [key] has no entry or an entry older than [timestamp], reserves the
     * slot with a [CachedPlaceholder] placeholder and schedules a [DispatchRunnable]
     * after [CacheExecutors.EXPIRY_MILLIS]. Returns the value that was cached
     * before the reservation, or null if nothing was reserved or no value was cached.
     */
    fun reserve(timestamp: Long, key: Any?): Any? {
        val existing: CachedEntry?
        val shouldFetch: Boolean
        synchronized(lock) {
            existing = cache[key]
            // The result is computed under the lock and returned after it is released.
            shouldFetch = existing == null || existing.timestamp < timestamp
            if (shouldFetch) {
                cache[key] = CachedPlaceholder(timestamp)
                // Each reservation schedules its own task, so reserving one key twice schedules
                // two.
                // The expiry drops the placeholder only if no value replaced it meanwhile.
                CacheExecutors.scheduler.schedule(
                    Runnable { synchronized(lock) { if (cache[key] is CachedPlaceholder) cache.remove(key) } },
                    CacheExecutors.EXPIRY_MILLIS,
                    TimeUnit.MILLISECONDS
                )
            }
        }
        return if (shouldFetch && existing is CachedVersion<*>) existing.value else null
    }

    /** Same as [putIfNewer]: stores [value] for [key] when [timestamp] is newer; true if the value changed. */
    fun update(key: Any?, timestamp: Long, value: Any?): Boolean = putIfNewer(key, timestamp, value)

    /** Marks [key] deleted as of [timestamp] (a null value), unless a newer entry stands. */
    fun delete(timestamp: Long, key: Any?): Boolean = putIfNewer(key, timestamp, null)

    override fun toString(): String =
        "VersioningCache(delegate=${snapshot()})"
}
