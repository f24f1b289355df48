package cache

import app.cache.ClearOrder
import app.channel.GroupChannel

/**
 * The local cache settings given at init: whether the cache is on, its size limit in megabytes
 * (at least 64) and the order in which channels are cleared when it is exceeded.
 */
data class LocalCacheConfig(
    val enabled: Boolean = true,
    val size: Long = 256L,
    val clearOrder: ClearOrder = ClearOrder.MESSAGE_COLLECTION_ACCESSED_AT,
    val customClearOrderComparator: Comparator<GroupChannel>? = null
) {
    /** The size limit in megabytes. */
    val maxSize: Long get() = size
}
