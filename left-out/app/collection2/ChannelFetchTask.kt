package app.collection2

import android.util.Log
import app.channel.BaseChannel
import app.channel.ChannelType
import app.channel2.ChannelParams
import app.filemessage.MessagePage
import sendbird.log.SendbirdLog as ChatLog
import app.message2.BaseMessage
import app.sdk.util.ApiHelper
import app.sdk.util.ApiResult
import app.sdk.util.ResendUtils
import app.sdk.util.ResponseFailure
import app.sdk.util.ResponseSuccess
import app.text.ChannelChecker
import app.util.AppHelpers
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdInvalidArgumentsException
import com.sendbird.android.shadow.com.google.gson.JsonObject
import java.util.concurrent.Callable
import network.ComposeErrors
import openchannel.OpenChannelRequest
import params.GapCheckParams
import protocol.ChannelRequest
import stats.EventSource
import stats.FetchType

/**
 * kind 0 loads the channel and passes it to CollectionCallback. Any other kind fills or checks
 * gaps around the cached messages.
 */
class ChannelFetchTask(val owner: BaseMessageCollection, private val kind: Int) : Callable<Unit> {
    override fun call() {
        when(kind) {
            0 -> {
                val collection = owner
                var channel: BaseChannel? = null
                try {
                    val channelManager = collection.eventRegistry
                    val channelType = collection.channel.channelType
                    val url = collection.channel.url
                    // An empty url is rejected before any cache or network lookup. The catch below
                    // swallows the error, so no callback runs.
                    if (url.isEmpty()) {
                        val exception = SendbirdInvalidArgumentsException("channelUrl shouldn't be empty.")
                        ChatLog.logWarning(exception.message)
                        throw exception
                    }
                    channel = channelManager.channelCache.getChannelByUrl(url)
                    // A clean cached channel is used as is. A missing or dirty one is fetched from
                    // the API.
                    if (channel != null && !channel.isDirty) {
                        ChatLog.debug("fetching channel from cache: ${channel.url}")
                    } else {
                        val apiRequest: ChannelRequest
                        when (channelType) {
                            ChannelType.OPEN -> apiRequest = OpenChannelRequest(url, true)
                            ChannelType.GROUP -> apiRequest = ChannelParams(url, true, 1)
                            ChannelType.FEED -> apiRequest = ChannelParams(url, true, 0)
                        }
                        ChatLog.debug("fetching channel from api: $url")
                        // get() blocks the calling thread until the response arrives.
                        val response = ComposeErrors.sendRequest(channelManager.apiClient, apiRequest).get() as ApiResult<*>
                        when (response) {
                            is ResponseSuccess<*> -> {
                                ChatLog.debug("return from remote")
                                val apiResponse = response.value as JsonObject
                                channel = channelManager.channelCache.upsertChannel(channelType, apiResponse, false, true)
                            }
                            is ResponseFailure<*> -> {
                                // If the API fails, the dirty cached copy is still used. The
                                // request only fails when nothing was cached.
                                if (channel == null) {
                                    throw response.exception
                                }
                                ChatLog.debug("remote failed. return dirty cache " + channel.url)
                            }
                        }
                    }
                } catch (e: SendbirdException) {
                    // On any SendbirdException the channel is cleared, so the callback below is
                    // skipped.
                    ChatLog.debug("get channel failed: $e")
                    channel = null
                }

                if (channel != null) {
                    ChannelChecker.withChannel(channel, CollectionCallback(collection, 0))
                }
            }
            else -> {
                val collection = owner
                try {
                    // If the collection was never initialized, or has been disposed, the task
                    // returns silently.
                    collection.checkInitialized()
                } catch (ex: SendbirdException) {
                    return
                }
                // With an empty cache, messages on both sides of startingPoint are loaded in one
                // call.
                if (collection.cachedMessages.sortedMessages.size <= 0) {
                    val baseTs = collection.startingPoint
                    ChatLog.dev("fillPreviousAndNextBlocking(). baseTs: $baseTs")
                    var mp: MessagePage? = null
                    var retryCount = 0
                    // The loop stops as soon as a page is assigned, even if a later step throws.
                    // Otherwise it makes at most 3 attempts.
                    do {
                        try {
                            val repository = collection.messageRepository
                            val hasNext = collection.hasNext
                            ChatLog.dev(">> MessageRepository::loadPreviousAndNextWithoutCache()")
                            val result = repository.loadPreviousAndNext(
                                    baseTs,
                                    repository.channel,
                                    repository.params,
                                    hasNext)
                            collection.appendLocalCacheEventStat2(EventSource.GAP_CHECK, FetchType.CACHE_FETCH)
                            ChatLog.dev("fillPreviousAndNextBlocking(). messages result: ${result.page}")
                            mp = result.page
                            if (mp.messages.isNotEmpty()) {
                                val oldestTs = AppHelpers.oldestTimestamp(mp.messages)
                                val latestTs = AppHelpers.latestTimestamp(mp.messages)
                                ChatLog.debug("fillPreviousAndNextBlocking(). oldestTS: $oldestTs, latestTs: $latestTs")
                                collection.oldestSyncedTs.updateOldest(oldestTs)
                                collection.latestSyncedTs.updateLatest(latestTs)
                                val cacheResults = collection.cachedMessages
                                        .filterCached(mp.messages)
                                val succeededMessages = BaseMessageCollection
                                        .removeSucceededMessages(cacheResults, result.changes)
                                // Example: with prevCount 40 and 40 cached messages before baseTs,
                                // hasPrevious is true because older messages may exist.
                                collection.hasPrevious = collection.cachedMessages
                                        .countBefore(baseTs, false) >= collection.params.prevCount

                                // With prefetch on, hasNext is left as is. If it is false,
                                // everything after the last cached message is fetched up to
                                // Long.MAX_VALUE.
                                if (collection.prefetchOnReconnect) {
                                    if (!collection.hasNext) {
                                        collection.cachedMessages.lastMessage?.also { last ->
                                            collection.fillNextGap2(last.createdAt, Long.MAX_VALUE, true)
                                        }
                                    }
                                } else {
                                    val hasNextFromApi = mp.hasNext
                                    // The server's hasNext is used when present. Only when it is
                                    // missing and hasNext was true is it re-estimated from
                                    // countAfter against nextCount.
                                    if (hasNextFromApi != null) {
                                        collection.hasNext = hasNextFromApi
                                    } else if (collection.hasNext) {
                                        ChatLog.dev("manual hasNext")
                                        collection.hasNext = collection.cachedMessages
                                                .countAfter(baseTs, false) >= collection.params.nextCount
                                    }
                                }
                                if (succeededMessages.isNotEmpty()) {
                                    ApiHelper.dispatch(collection, CollectionEventCallback(collection, succeededMessages, 2))
                                }
                                val resendableMessages = ResendUtils.extractResendable(result.changes)
                                if (resendableMessages.isNotEmpty()) {
                                    ApiHelper.dispatch(collection, CollectionEventCallback(collection, resendableMessages, 3))
                                }
                            } else {
                                // An empty page means there is nothing more in either direction.
                                collection.hasPrevious = false
                                collection.hasNext = false
                            }
                            // Cleared only when the whole load ran without an exception.
                            collection.unsafe = false
                        } catch (e: Exception) {
                            ChatLog.debugThrowable(e)
                            retryCount++
                        }
                        ChatLog.debug("++ results size=${mp?.messages?.size ?: -1}, retry count=$retryCount")
                    } while (mp == null && retryCount < 3)

                    return
                } else {
                    val oldestSyncedTs = collection.oldestSyncedTs.get()
                    val latestSyncedTs = collection.latestSyncedTs.get()
                    // The cache is non-empty in this branch, so firstMessage is present.
                    val cachedOldest = collection.cachedMessages.firstMessage!!.createdAt
                    // When hasNext is false, the newest edge is treated as open-ended.
                    val cachedLatest = if (collection.hasNext) {
                        collection.cachedMessages.lastMessage!!.createdAt
                    } else {
                        Long.MAX_VALUE
                    }
                    // Example: cached 100..200 and synced 90..250 means the synced range already
                    // covers the cache, so only the optional prefetch runs. This shortcut needs
                    // hasNext to be true.
                    if (collection.hasNext
                            && latestSyncedTs >= cachedLatest
                            && oldestSyncedTs <= cachedOldest
                        ) {
                        ChatLog.dev("internalCheckHugeGapAndFillGap(). messages synced. prefetching")
                        if (collection.prefetchOnReconnect) {
                            collection.fillNextGap2(latestSyncedTs, cachedLatest, true)
                        }
                        return
                    } else {
                        try {
                            // The counts are of cached messages before oldestSyncedTs and after
                            // latestSyncedTs, both taken inclusively.
                            val queryParams = GapCheckParams(
                                    collection.channel.url,
                                    collection.channel.channelType,
                                    cachedOldest, oldestSyncedTs, collection.cachedMessages
                                    .countBefore(oldestSyncedTs, true), latestSyncedTs, cachedLatest, collection.cachedMessages
                                    .countAfter(latestSyncedTs, true))
                            val (hugeGap, result) = collection.messageRepository.checkHugeGap2(queryParams)

                            ChatLog.debug("internalCheckHugeGapAndFillGap(). hugeGap: $hugeGap, hasMore: [${result?.prevHasMore}, ${result?.nextHasMore}]")
                            ChatLog.debug("size: [${result?.prevMessages?.size}, ${result?.nextMessages?.size}]")
                            collection.appendLocalCacheEventStat2(EventSource.GAP_CHECK, FetchType.CACHE_FETCH)
                            // For a huge gap, a CollectionCallback is dispatched instead of
                            // filling the gap here.
                            if (hugeGap) {
                                ApiHelper.dispatch(collection, CollectionCallback(collection, 4))
                            } else {
                                // No huge gap and no result means there is nothing to apply.
                                result ?: return
                                if (result.prevMessages.isNotEmpty()) {
                                    val firstEventTimestamp =
                                            AppHelpers.oldestTimestamp(result.prevMessages)
                                    // The synced bounds widen to cover the messages that were
                                    // returned.
                                    collection.oldestSyncedTs.updateOldest(firstEventTimestamp)
                                }
                                if (result.nextMessages.isNotEmpty()) {
                                    val lastEventTimestamp =
                                            AppHelpers.latestTimestamp(result.nextMessages)
                                    collection.latestSyncedTs.updateLatest(lastEventTimestamp)
                                }

                                val eventsToSend = ArrayList<BaseMessage>()
                                // Next messages are added before previous ones.
                                eventsToSend.addAll(result.nextMessages)
                                eventsToSend.addAll(result.prevMessages)
                                if (eventsToSend.isNotEmpty()) {
                                    val cacheResult = collection.cachedMessages.filterCached(
                                            eventsToSend
                                    )
                                    // Messages pass through filterCached and
                                    // removeSucceededMessages before dispatch. Resendable ones are
                                    // dispatched as a separate event.
                                    val toSend = BaseMessageCollection.removeSucceededMessages(
                                            cacheResult, result.upsertResults
                                    )
                                    if (toSend.isNotEmpty()) {
                                        ApiHelper.dispatch(collection, CollectionEventCallback(collection, toSend, 6))
                                    }
                                    val resendable = ResendUtils.extractResendable(result.upsertResults)
                                    if (resendable.isNotEmpty()) {
                                        ApiHelper.dispatch(collection, CollectionEventCallback(collection, resendable, 7))
                                    }
                                }
                                // The third argument is true only when the server reports no
                                // further next messages.
                                if (result.nextHasMore
                                        || collection.prefetchOnReconnect
                                ) {
                                    collection.fillNextGap2(collection.latestSyncedTs.get(), cachedLatest, !result.nextHasMore)
                                }
                                if (result.prevHasMore) {
                                    // The earlier side is filled from cachedOldest to the updated
                                    // oldest synced timestamp.
                                    collection.fillPreviousGap2(cachedOldest, collection.oldestSyncedTs.get())
                                }
                            }
                        } catch (se: SendbirdException) {
                            // If the gap check throws, both sides are filled directly from the
                            // current synced bounds.
                            ChatLog.debug("hugegap exception: " + Log.getStackTraceString(se))
                            ChatLog.debug("Manually filling gap.")
                            if (collection.prefetchOnReconnect) {
                                collection.fillNextGap2(collection.latestSyncedTs.get(), cachedLatest, true)
                            }
                            collection.fillPreviousGap2(collection.oldestSyncedTs.get(), cachedOldest)
                            return
                        }
                    }

                }
            }
        }
    }
}
