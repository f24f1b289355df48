/*
 * Loads one page of older or newer messages next to a collection's cache, depending on type. The
 * outcome goes to a MessageSendCallback dispatched from a finally block, so it is sent on success,
 * on an early return and on failure. Each direction reads the cached edge message, decides whether
 * it meets the synced boundary, and loads a page from that edge. The page is inserted into the
 * cache and cache-hit stats are recorded. The has-more flags and synced timestamps are then
 * updated, and exceptions are wrapped and passed on through exceptionRef instead of being thrown.
 */
package app.collection

import handler.LoadMessagesHandler
import app.filemessage.MessagePage
import app.sdk.util.ApiHelper
import app.message.BaseMessage
import app.handlers.MessageUpsert
import app.sdk.util.ResendUtils
import app.stats.CacheStatus
import app.stats.StatCategory
import com.sendbird.android.exception.SendbirdException
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicReference
import params.MessageListParams
import sendbird.log.SendbirdLog

/**
 * Loads the previous page when [type] is 0, otherwise the next page.
 */
internal class MessageLoadTask(
    @JvmField val collection: BaseMessageCollection,
    @JvmField val callback: LoadMessagesHandler?,
    @JvmField val type: Int
) : Callable<Unit> {
    private fun loadNext() {
        val collectionSelf = collection
        val callbackSelf = callback

        // Both results travel in atomic references, so the finally block can pass on whatever was
        // set, possibly nothing.
        val exceptionRef = AtomicReference<SendbirdException?>()
        val upsertResultRef = AtomicReference<MessageBatch?>()

        try {
            // Any exception thrown by checkInitialized is caught below and reported through the
            // callback.
            collectionSelf.checkInitialized()

            // When no next page can be loaded, an empty MessageBatch is set. The return still
            // passes through finally, so the caller gets an empty result rather than an error.
            if (!collectionSelf.canLoadNext) {
                upsertResultRef.set(MessageBatch())
                return
            }

            val latestMessage = collectionSelf.cachedMessages.latestMessage()
            // With an empty cache, ts is Long.MIN_VALUE, so hasNoGap is true and loading starts at
            // latestSyncedTs. Example: a newest cached message at 1200 with the synced value at
            // 1000 gives hasNoGap false.
            val ts = latestMessage?.createdAt ?: Long.MIN_VALUE
            val hasNoGap = ts <= collectionSelf.latestSyncedTs.get()
            val base = latestMessage?.createdAt ?: collectionSelf.latestSyncedTs.get()

            SendbirdLog.debug(
                ">> " + collectionSelf.className + "::loadNext(). latestMessage: " +
                    latestMessage?.messageId + ", hasNoGap: " + hasNoGap + ", ts: " + base
            )

            val messageRepository = collectionSelf.messageRepository
            val messageLoadResult = messageRepository.loadNext(
                messageRepository.params.nextResultSize,
                base,
                collectionSelf.hasNext
            )
            val statCategory = StatCategory.LOAD_NEXT
            collectionSelf.appendLocalCacheEventStat(
                statCategory,
                if (messageLoadResult.cacheHit) CacheStatus.CACHE_HIT else CacheStatus.CACHE_MISS
            )
            // CACHE_FETCH is added only for a miss that was still a continuous hit, on top of the
            // CACHE_MISS already recorded.
            if (!messageLoadResult.cacheHit && messageLoadResult.continuousHit) {
                collectionSelf.appendLocalCacheEventStat(statCategory, CacheStatus.CACHE_FETCH)
            }
            val messagePage = messageLoadResult.page as MessagePage
            val filtered = BaseMessageCollection.excludeSucceededMessages(
                collectionSelf.cachedMessages.insertAll(messagePage.messages),
                messageLoadResult.upsertResults
            )

            // The batch set here may still have messages appended further down in this method.
            upsertResultRef.set(MessageBatch(filtered, ResendUtils.extractResendable(messageLoadResult.upsertResults).filterIsInstance<BaseMessage>()))

            val source = messageLoadResult.source
            val nMessages = MessageListParams.countMessagesNotMatching(base, messagePage.messages)

            SendbirdLog.debugFormat(
                ">> " + collectionSelf.className + "::loadNext() result: " + messagePage +
                    ". params size: " + collectionSelf.params.nextResultSize + ", count : " + nMessages
            )

            val hasNextPrev = collectionSelf.hasNext
            // A hasNext reported by the page wins. Otherwise the count decides: with
            // nextResultSize 30, a count of 30 gives true and 29 gives false.
            collectionSelf.hasNext = messagePage.hasNext ?: run {
                SendbirdLog.debug("manual hasNext")
                nMessages >= collectionSelf.params.nextResultSize
            }

            SendbirdLog.debug(
                ">> " + collectionSelf.className +
                    "::loadNext(). source: " + source +
                    ", messages: " + messagePage +
                    ", messageCount: " + nMessages +
                    ", prevHasNext: " + hasNextPrev +
                    ", hasNext: " + collectionSelf.hasNext
            )

            // Only when this load turned hasNext from true to false is loadNextFromCacheByEnd
            // called with the newest cached timestamp. Whatever insertAll keeps of its result is
            // appended to the batch.
            if (hasNextPrev && !collectionSelf.hasNext) {
                val latestLoaded = collectionSelf.cachedMessages.latestMessage()?.createdAt
                latestLoaded?.let { latestTs ->
                    val displayedMessages = collectionSelf.messageRepository.loadNextFromCacheByEnd(latestTs)
                    val filteredDisplayed = collectionSelf.cachedMessages.insertAll(displayedMessages)
                    if (filteredDisplayed.isNotEmpty()) {
                        // The !! relies on upsertResultRef having been set earlier in this same
                        // try block.
                        upsertResultRef.get()!!.messages.addAll(filteredDisplayed)
                    }
                    SendbirdLog.debug("-- list size = ${filteredDisplayed.size}")
                }
            }

            SendbirdLog.debug("source=$source, hasNoGap=$hasNoGap")

            // The synced boundary moves only when source.isContinuous is true and there was no gap before
            // the load.
            if (source.isContinuous && hasNoGap) {
                val latest = collectionSelf.cachedMessages.latestMessage()
                if (latest != null) {
                    collectionSelf.latestSyncedTs.accumulateAndGet(latest.createdAt, ::maxOf)
                }
            }

            val newLatest = collectionSelf.cachedMessages.latestMessage()
            SendbirdLog.debug(
                "cached latest=${newLatest?.createdAt}, syncedLatest=${collectionSelf.latestSyncedTs.get()}"
            )
        } catch (e: Exception) {
            // A batch set before the failure stays in upsertResultRef and is passed along with the
            // error.
            exceptionRef.set(SendbirdException(e))
        } finally {
            // This dispatch runs on every path out of the try and passes type 0, while the
            // previous-page path passes 1.
            ApiHelper.dispatchWithStackTrace(
                collectionSelf,
                MessageSendCallback(exceptionRef, collectionSelf, callbackSelf, upsertResultRef, 0)
            )
        }
    }

    @Throws(Exception::class)
    override fun call() {
        // Any nonzero type runs loadNext, and the rest of call() is the previous-page load.
        if (type != 0) {
            loadNext()
            return
        }

        val collectionSelf = collection
        val callbackSelf = callback

        val exceptionRef = AtomicReference<SendbirdException?>()
        val upsertResultRef = AtomicReference<MessageBatch?>()

        try {
            collectionSelf.checkInitialized()

            // An unsafe collection that cannot load previous pages first gets confirmHasPrevious,
            // and canLoadPrevious is read again afterwards before giving up.
            if (!collectionSelf.canLoadPrevious) {
                if (collectionSelf.unsafe) {
                    collectionSelf.confirmHasPrevious()
                }

                if (!collectionSelf.canLoadPrevious) {
                    upsertResultRef.set(MessageBatch())
                    return
                }
            }

            val oldestMessage = collectionSelf.cachedMessages.oldestMessage()
            // With an empty cache, ts is Long.MAX_VALUE, so hasNoGap is true and loading starts at
            // oldestSyncedTs.
            val ts = oldestMessage?.createdAt ?: Long.MAX_VALUE
            val hasNoGap = ts >= collectionSelf.oldestSyncedTs.get()
            val from = oldestMessage?.createdAt ?: collectionSelf.oldestSyncedTs.get()

            SendbirdLog.debug(
                ">> " + collectionSelf.className + "::loadPrevious(). oldestMessage: " +
                    oldestMessage?.messageId + ", hasNoGap: " + hasNoGap + ", ts: " + from
            )

            val messageRepository = collectionSelf.messageRepository
            val messageLoadResult = messageRepository.loadPrevious(
                messageRepository.params.previousResultSize,
                from
            )

            val page = messageLoadResult.page as MessagePage
            val total = page.messages
            val source = messageLoadResult.source
            val nMessages = MessageListParams.countMessagesNotMatching(from, total)

            SendbirdLog.debugFormat(
                ">> " + collectionSelf.className + "::loadPrevious(). params size: " +
                    collectionSelf.params.previousResultSize + ", count : " + nMessages
            )

            val hadPrevious = collectionSelf.hasPrevious
            // No page-reported flag is consulted here. Example: previousResultSize 30 with a count
            // of 12 sets hasPrevious false.
            collectionSelf.hasPrevious = nMessages >= collectionSelf.params.previousResultSize

            SendbirdLog.debug(
                ">> " + collectionSelf.className +
                    "::loadPrevious(). source: " + source +
                    ", messages: " + total.size +
                    ", messageCount: " + nMessages +
                    ", hasPrevious: " + collectionSelf.hasPrevious
            )

            upsertResultRef.set(MessageBatch(
                BaseMessageCollection.excludeSucceededMessages(
                    collectionSelf.cachedMessages.insertAll(total),
                    messageLoadResult.upsertResults
                ),
                ResendUtils.extractResendable(messageLoadResult.upsertResults).filterIsInstance<BaseMessage>()
            ))

            val statCategory = StatCategory.LOAD_PREV
            collectionSelf.appendLocalCacheEventStat(
                statCategory,
                if (messageLoadResult.cacheHit) CacheStatus.CACHE_HIT else CacheStatus.CACHE_MISS
            )
            if (!messageLoadResult.cacheHit && messageLoadResult.continuousHit) {
                collectionSelf.appendLocalCacheEventStat(statCategory, CacheStatus.CACHE_FETCH)
            }

            // When hasPrevious drops from true to false on a non-continuous source, the collection
            // is marked unsafe. Later previous-page loads and channel-change checks then call
            // confirmHasPrevious.
            if (hadPrevious && !collectionSelf.hasPrevious && !source.isContinuous) {
                collectionSelf.unsafe = true
            }

            SendbirdLog.debug("source=$source, hasNoGap=$hasNoGap")

            // oldestSyncedTs only moves earlier, and only when the page was continuous and the
            // cache already reached the synced boundary before the load.
            if (source.isContinuous && hasNoGap) {
                val newOldest = collectionSelf.cachedMessages.oldestMessage()
                if (newOldest != null) {
                    collectionSelf.oldestSyncedTs.accumulateAndGet(newOldest.createdAt, ::minOf)
                }
            }
        } catch (e: Exception) {
            exceptionRef.set(SendbirdException(e))
        } finally {
            ApiHelper.dispatchWithStackTrace(
                collectionSelf,
                MessageSendCallback(
                    exceptionRef,
                    collectionSelf,
                    callbackSelf,
                    upsertResultRef,
                    1
                )
            )
        }
    }
}
