/*
 * Background job run against a BaseMessageCollection, where kind picks one of two jobs. Kind 0
 * resolves the collection's channel: it uses the cache when the cached copy is not dirty, or else
 * sends a blocking request through the request queue, falling back to the dirty copy if that
 * request fails. The resolved channel is then handed to checkChanges via runOnChannel. Any other
 * kind syncs messages. With an empty cache it loads a page around startingPoint, making at most
 * three attempts. With a cached range it asks the repository for a huge-gap check and then either
 * notifies the handler or inserts the returned messages and schedules further gap fills. Both
 * paths only widen the shared atomics oldestSyncedTs and latestSyncedTs. They report results as
 * CollectionEventCallback dispatches through ApiHelper.
 */
package app.collection

import android.util.Log
import api.ChangeLogSource
import app.channel.ChannelParams
import app.channel.BaseChannel
import app.channel.ChannelType
import app.extensions.runOnChannel
import app.filemessage.MessagePage
import app.queue.RequestQueueImpl
import sendbird.log.SendbirdLog
import app.message.BaseMessage
import app.sdk.util.ApiHelper
import app.sdk.util.ResendUtils
import app.sdk.util.ResponseFailure
import app.sdk.util.ResponseSuccess
import app.stats.CacheStatus
import app.stats.StatCategory
import app.util.AppHelpers
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdInvalidArgumentsException
import java.util.concurrent.Callable
import params.GapCheckParams

/**
 * kind 0 loads the channel and passes it to the collection's checkChanges (CollectionCallback kind
 * 0). Any other kind fills or checks gaps around the cached messages.
 */
internal class ChannelFetchTask(val owner: BaseMessageCollection, private val kind: Int) : Callable<Unit> {
    /**
     * SendbirdExceptions are logged and swallowed in kind 0 and in the gap check, so callers learn
     * of results only through checkChanges, the dispatched callbacks or notifyHugeGapDetected.
     */
    override fun call() {
        when(kind) {
            0 -> {
                val collection = owner
                var channel: BaseChannel? = null
                try {
                    val channelManager = collection.channelManager
                    val channelType = collection.channel.channelType
                    val url = collection.channel.url
                    // The empty url is rejected before any cache or network lookup; the throw
                    // lands in the catch below, so no checkChanges call follows.
                    if (url.isEmpty()) {
                        val exception = SendbirdInvalidArgumentsException("channelUrl shouldn't be empty.")
                        SendbirdLog.logWarning(exception.message)
                        throw exception
                    }
                    // A clean cached channel is used without a request. A dirty one stays in
                    // `channel` so that the failure branch can fall back to it.
                    channel = channelManager.channelCacheManager.findChannelByUrl(url)
                    if (channel != null && !channel.isDirty) {
                        SendbirdLog.debug("fetching channel from cache: ${channel.url}")
                    } else {
                        // An OPEN channel throws into the catch below, which also discards any
                        // dirty cached copy. GROUP and FEED differ only in ChannelParams' third
                        // argument.
                        val apiRequest: ChangeLogSource = when (channelType) {
                            // A message collection is made for a group channel; open channels are not fetched here.
                            ChannelType.OPEN -> throw SendbirdInvalidArgumentsException("Not a group channel: $url")
                            ChannelType.GROUP -> ChannelParams(url, false, 1)
                            ChannelType.FEED -> ChannelParams(url, false, 0)
                        }
                        SendbirdLog.debug("fetching channel from api: $url")
                        // Blocks the calling thread until the response arrives.
                        when (val response = (collection.context.requestQueue as RequestQueueImpl).send(apiRequest)) {
                            is ResponseSuccess -> {
                                SendbirdLog.debug("return from remote")
                                // The single response value is passed through the cache manager as
                                // a one-element list, and the first entry returned becomes
                                // `channel`.
                                channel = channelManager.channelCacheManager.getChannelsByType(channelType, listOf(response.value!!), true).first()
                            }
                            is ResponseFailure -> {
                                // A failed request ends kind 0 only when nothing was cached;
                                // otherwise the dirty copy is passed on.
                                if (channel == null) {
                                    throw response.exception
                                }
                                SendbirdLog.debug("remote failed. return dirty cache " + channel.url)
                            }
                        }
                    }
                } catch (e: SendbirdException) {
                    SendbirdLog.debug("get channel failed: $e")
                    // Covers the empty url, the OPEN type and a failed fetch without a cached
                    // copy: in each case checkChanges is skipped.
                    channel = null
                }

                if (channel != null) {
                    runOnChannel(channel) { collection.checkChanges(it) }
                }
            }
            else -> {
                val collection = owner
                try {
                    // An uninitialized collection makes the sync a silent no-op.
                    collection.checkInitialized()
                } catch (ex: SendbirdException) {
                    return
                }
                // Empty cache: load messages on both sides of startingPoint instead of checking
                // gaps.
                if (collection.cachedMessages.messages.size <= 0) {
                    val baseTs = collection.startingPoint
                    SendbirdLog.debug("fillPreviousAndNextBlocking(). baseTs: $baseTs")
                    var mp: MessagePage? = null
                    var retryCount = 0
                    // mp stays null only when the attempt throws before `mp = result.page`. The
                    // loop therefore stops at the first page received, or after retryCount reaches
                    // 3 (attempts at 0, 1 and 2 failing). An exception thrown after mp is set also
                    // stops the loop.
                    do {
                        try {
                            val repository = collection.messageRepository
                            val hasNext = collection.hasNext
                            SendbirdLog.debug(">> MessageRepository::loadPreviousAndNextWithoutCache()")
                            val result = repository.loadMessages(
                                    baseTs,
                                    repository.channel,
                                    repository.params,
                                    hasNext)
                            collection.appendLocalCacheEventStat(StatCategory.GAP_CHECK, CacheStatus.CACHE_FETCH)
                            SendbirdLog.debug("fillPreviousAndNextBlocking(). messages result: ${result.page}")
                            mp = result.page
                            if (mp.messages.isNotEmpty()) {
                                val oldestTs = AppHelpers.getOldestTimestamp(mp.messages)!!
                                val latestTs = AppHelpers.getLatestTimestamp(mp.messages)!!
                                SendbirdLog.debug("fillPreviousAndNextBlocking(). oldestTS: $oldestTs, latestTs: $latestTs")
                                // The synced range only widens. Example: with oldestSyncedTs at
                                // 1000, a page whose oldest message is at 900 moves it to 900,
                                // while one at 1200 leaves it at 1000; latestSyncedTs works the
                                // same way with maxOf.
                                collection.oldestSyncedTs.accumulateAndGet(oldestTs, ::minOf)
                                collection.latestSyncedTs.accumulateAndGet(latestTs, ::maxOf)
                                // What insertAll reports, passed with the repository's upsert
                                // results through excludeSucceededMessages, becomes the list
                                // dispatched as kind 2 below.
                                val cacheResults = collection.cachedMessages.insertAll(mp.messages)
                                val succeededMessages = BaseMessageCollection
                                        .excludeSucceededMessages(cacheResults, result.upsertResults)
                                // Example: with previousResultSize 40 and 40 cached messages before
                                // baseTs, hasPrevious is true because older messages may exist.
                                collection.hasPrevious = collection.cachedMessages
                                        .countBefore(baseTs, false) >= collection.params.previousResultSize

                                // With prefetchOnReconnect, hasNext keeps its value. When that
                                // value is false, the next gap is filled from the newest cached
                                // message up to Long.MAX_VALUE.
                                if (collection.prefetchOnReconnect) {
                                    if (!collection.hasNext) {
                                        collection.cachedMessages.latestMessage()?.also { last ->
                                            collection.fillNextGap(last.createdAt, Long.MAX_VALUE, true)
                                        }
                                    }
                                } else {
                                    // Example: with nextResultSize 40, no hasNext from the server
                                    // and hasNext true, 25 cached messages after baseTs make
                                    // hasNext false, while 40 keep it true.
                                    val hasNextFromApi = mp.hasNext
                                    // The server's hasNext is used when present. Only when it is
                                    // missing and hasNext was true is it re-estimated from
                                    // countAfter against nextResultSize.
                                    if (hasNextFromApi != null) {
                                        collection.hasNext = hasNextFromApi
                                    } else if (collection.hasNext) {
                                        SendbirdLog.debug("manual hasNext")
                                        collection.hasNext = collection.cachedMessages
                                                .countAfter(baseTs, false) >= collection.params.nextResultSize
                                    }
                                }
                                // Kind 2 carries the messages that passed
                                // excludeSucceededMessages; kind 3 carries those that ResendUtils
                                // marks resendable.
                                if (succeededMessages.isNotEmpty()) {
                                    ApiHelper.dispatchWithStackTrace(collection, CollectionEventCallback(collection, succeededMessages, 2))
                                }
                                val resendableMessages = ResendUtils.extractResendable(result.upsertResults).filterIsInstance<BaseMessage>()
                                if (resendableMessages.isNotEmpty()) {
                                    ApiHelper.dispatchWithStackTrace(collection, CollectionEventCallback(collection, resendableMessages, 3))
                                }
                            } else {
                                // An empty page means there is nothing to page in either
                                // direction.
                                collection.hasPrevious = false
                                collection.hasNext = false
                            }
                            // Reached only when the attempt did not throw, so a failed attempt
                            // leaves unsafe as it was.
                            collection.unsafe = false
                        } catch (e: Exception) {
                            SendbirdLog.debug("fillPreviousAndNextBlocking() failed: $e")
                            retryCount++
                        }
                        // A size of -1 is logged while no page has been received yet.
                        SendbirdLog.debug("++ results size=${mp?.messages?.size ?: -1}, retry count=$retryCount")
                    } while (mp == null && retryCount < 3)

                    // The empty-cache path always ends here; the gap check below needs cached
                    // messages.
                    return
                } else {
                    val oldestSyncedTs = collection.oldestSyncedTs.get()
                    val latestSyncedTs = collection.latestSyncedTs.get()
                    // The cache is non-empty in this branch, so the oldest message is present.
                    val cachedOldest = collection.cachedMessages.oldestMessage()!!.createdAt
                    // Without hasNext the upper bound is Long.MAX_VALUE. The check below also
                    // requires hasNext, so this case always goes to the gap check, with MAX_VALUE
                    // as its latest bound.
                    val cachedLatest = if (collection.hasNext) {
                        collection.cachedMessages.latestMessage()!!.createdAt
                    } else {
                        Long.MAX_VALUE
                    }
                    // Already synced means the synced range covers the cached range. Example:
                    // synced 100..500 with cached 200..450 skips the gap check, and only
                    // prefetches when prefetchOnReconnect is set.
                    if (collection.hasNext
                            && latestSyncedTs >= cachedLatest
                            && oldestSyncedTs <= cachedOldest
                        ) {
                        SendbirdLog.debug("internalCheckHugeGapAndFillGap(). messages synced. prefetching")
                        if (collection.prefetchOnReconnect) {
                            collection.fillNextGap(latestSyncedTs, cachedLatest, true)
                        }
                        return
                    } else {
                        try {
                            // The counts are the cached messages before oldestSyncedTs and after
                            // latestSyncedTs, each taken with the second argument true, so the
                            // server can compare them with its own.
                            val queryParams = GapCheckParams(
                                    collection.channel.url,
                                    collection.channel.channelType,
                                    cachedOldest, oldestSyncedTs, collection.cachedMessages
                                    .countBefore(oldestSyncedTs, true), latestSyncedTs, cachedLatest, collection.cachedMessages
                                    .countAfter(latestSyncedTs, true))
                            // Returns the huge-gap flag and a result that may be null.
                            val (hugeGap, result) = collection.messageRepository.checkHugeGap(queryParams)

                            SendbirdLog.debug("internalCheckHugeGapAndFillGap(). hugeGap: $hugeGap, hasMore: [${result?.prevHasMore}, ${result?.nextHasMore}]")
                            SendbirdLog.debug("size: [${result?.prevMessages?.size}, ${result?.nextMessages?.size}]")
                            collection.appendLocalCacheEventStat(StatCategory.GAP_CHECK, CacheStatus.CACHE_FETCH)
                            // For a huge gap the handler is told (CollectionCallback kind 4, written
                            // in place) instead of filling the gap here.
                            if (hugeGap) {
                                collection.notifyHugeGapDetected()
                            } else {
                                // A null result without a huge gap ends the task with the cache
                                // and timestamps unchanged.
                                result ?: return
                                if (result.prevMessages.isNotEmpty()) {
                                    collection.oldestSyncedTs.accumulateAndGet(AppHelpers.getOldestTimestamp(result.prevMessages)!!, ::minOf)
                                }
                                if (result.nextMessages.isNotEmpty()) {
                                    collection.latestSyncedTs.accumulateAndGet(AppHelpers.getLatestTimestamp(result.nextMessages)!!, ::maxOf)
                                }

                                // Next and previous messages go through one insertAll, next ones
                                // first.
                                val eventsToSend = ArrayList<BaseMessage>()
                                eventsToSend.addAll(result.nextMessages)
                                eventsToSend.addAll(result.prevMessages)
                                // Only the MessageUpsert entries of the upsert results take part
                                // in filtering and resend extraction.
                                val upserts = result.upsertResults.filterIsInstance<app.handlers.MessageUpsert>()
                                if (eventsToSend.isNotEmpty()) {
                                    val cacheResult = collection.cachedMessages.insertAll(eventsToSend)
                                    // Messages pass through insertAll and excludeSucceededMessages
                                    // before dispatch. Resendable ones are dispatched as a separate
                                    // event.
                                    val toSend = BaseMessageCollection.excludeSucceededMessages(cacheResult, upserts)
                                    if (toSend.isNotEmpty()) {
                                        // Kind 6 carries the gap messages that passed
                                        // excludeSucceededMessages; kind 7 carries the resendable
                                        // ones.
                                        ApiHelper.dispatchWithStackTrace(collection, CollectionEventCallback(collection, toSend, 6))
                                    }
                                    val resendable = ResendUtils.extractResendable(upserts).filterIsInstance<BaseMessage>()
                                    if (resendable.isNotEmpty()) {
                                        ApiHelper.dispatchWithStackTrace(collection, CollectionEventCallback(collection, resendable, 7))
                                    }
                                }
                                // Fills from the just-widened latestSyncedTs to cachedLatest. The
                                // third argument is true only when the server reported no more
                                // next messages, for example when the fill runs only because of
                                // prefetchOnReconnect.
                                if (result.nextHasMore
                                        || collection.prefetchOnReconnect
                                ) {
                                    collection.fillNextGap(collection.latestSyncedTs.get(), cachedLatest, !result.nextHasMore)
                                }
                                // Fills between cachedOldest and the widened oldestSyncedTs when
                                // the server reports more previous messages.
                                if (result.prevHasMore) {
                                    collection.fillPreviousGap(cachedOldest, collection.oldestSyncedTs.get())
                                }
                            }
                        } catch (se: SendbirdException) {
                            // When the check itself fails, whether the gap is huge stays unknown:
                            // the previous gap is always filled, and the next gap only with
                            // prefetchOnReconnect.
                            SendbirdLog.debug("hugegap exception: " + Log.getStackTraceString(se))
                            SendbirdLog.debug("Manually filling gap.")
                            if (collection.prefetchOnReconnect) {
                                collection.fillNextGap(collection.latestSyncedTs.get(), cachedLatest, true)
                            }
                            collection.fillPreviousGap(cachedOldest, collection.oldestSyncedTs.get())
                            return
                        }
                    }

                }
            }
        }
    }
}
