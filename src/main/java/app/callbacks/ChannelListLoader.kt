package app.callbacks

import app.channel.GroupChannel
import app.chat.main.ConnectionManager
import app.chatmodel.GroupChannelListQuery
import app.collection.ChannelOrderComparator
import app.sdk.util.NamedThreadFactory
import app.sync.ChannelChangeLogsSync
import app.queue.RequestQueueImpl
import app.sync.ChannelSync
import app.sync.LifecycleState
import com.sendbird.android.exception.SendbirdException
import sendbird.log.SendbirdLog
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * A group channel collection's channel source (the SDK's channel repository): pages of the
 * [query]'s channels from the local cache once the channel sync holds all of them for the query's
 * order, otherwise from the server (through the cache). Written from its callers
 * (GroupChannelCollection, ChannelEventTask).
 */
internal class ChannelListLoader(
    val context: ConnectionManager,
    val channelManager: ChannelManager,
    val query: GroupChannelListQuery,
) {
    /** The urls of the channels the collection holds. */
    val channelUrls: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())

    /** The running changelogs sync of the collection, if any. */
    @Volatile
    var changeLogsSync: ChannelChangeLogsSync? = null

    /** Runs the changelogs syncs. */
    val executor: ExecutorService = Executors.newSingleThreadExecutor(NamedThreadFactory("gcc-c"))

    /** Whether a further [loadMore] may bring channels. */
    @Volatile
    var hasMore = true
        private set

    /** The next page of channels the collection doesn't hold yet. */
    @Throws(SendbirdException::class)
    fun loadMore(): List<GroupChannel> {
        val cache = channelManager.channelCacheManager
        if (context.useLocalCaching() && cache.isOrderSynced(query.order)) {
            SendbirdLog.debug(">> ChannelListLoader::loadMore() from the cache")
            return nextCachedPage()
        }
        if (!query.hasNext) {
            hasMore = false
            return emptyList()
        }
        val page = try {
            val sync = ChannelSync(context, channelManager, query, "gcc")
            // The sync itself runs only with the local cache; without it the request goes out here.
            if (context.useLocalCaching()) {
                sync.setLifeCycle(LifecycleState.RUNNING)
                sync.fetchNextBlocking()
            } else {
                sync.takePage((context.requestQueue as RequestQueueImpl).send(sync.nextRequest()))
            }
        } catch (e: SendbirdException) {
            // Offline: what the cache holds of the query stands in for the server's page.
            if (!context.useLocalCaching() || cache.getCachedGroupChannels().none { query.matches(it) }) throw e
            SendbirdLog.debug(">> ChannelListLoader::loadMore() server failed ($e), from the cache")
            return nextCachedPage()
        }
        hasMore = query.hasNext
        channelUrls += page.map { it.url }
        return page
    }

    private fun nextCachedPage(): List<GroupChannel> {
        val rest = channelManager.channelCacheManager.getCachedGroupChannels()
            .filter { query.matches(it) && it.url !in channelUrls }
            .sortedWith(ChannelOrderComparator(query.order, 0))
        val page = rest.take(query.limit)
        hasMore = rest.size > page.size
        channelUrls += page.map { it.url }
        return page
    }
}
