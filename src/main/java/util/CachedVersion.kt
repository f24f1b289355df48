package util

/** One entry of a timestamped cache ([app.sdk.util.VersioningCache]): stamped with the time it was written. */
sealed class CachedEntry(val timestamp: Long)

/** A cached value as of [timestamp] (null: deleted at that time). */
class CachedVersion<T>(timestamp: Long, val value: T) : CachedEntry(timestamp) {
    override fun toString(): String = "CachedVersion(timestamp=$timestamp, value=$value)"
}

/** A slot reserved at [timestamp] while its value is fetched; it expires if no value comes. */
class CachedPlaceholder(timestamp: Long) : CachedEntry(timestamp) {
    override fun toString(): String = "CachedPlaceholder(timestamp=$timestamp)"
}
