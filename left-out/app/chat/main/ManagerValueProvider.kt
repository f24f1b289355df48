/*
 * Builds a new object on each call, chosen by branch: a ChannelManager for 0, a StatCollector for
 * 1, and a LocalCacheHolder for any other value.
 */
package app.chat.main

import app.callbacks.ChannelManager
import app.handlers.CacheEntry
import stats.StatCollector
import app.cache.LocalCacheHolder

internal class ManagerValueProvider(

    private val manager: SendbirdChatMain,
    private val branch: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (branch) {
            // manager.database.value must be a CacheEntry, or the cast throws.
            0 -> ChannelManager(
                manager.context,
                manager.getRequestQueue(),
                manager.database.value as CacheEntry,
                manager.getChannelManager()
            )
            1 -> StatCollector(manager.context.info.context)
            else -> LocalCacheHolder(
                manager.context,
                manager.getLocalCacheManager()
            )
        }
    }
}
