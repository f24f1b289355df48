/*
 * Fills the gap after a timestamp by paging forward through the collection's message repository.
 * Each page is merged into the cached messages, and new and resendable messages are dispatched as
 * events. Every pass moves the local baseTs to the newest loaded timestamp and raises
 * latestSyncedTs to at least that value, so the synced boundary only grows. The walk ends on a
 * non-continuous source, after one page with prefetchOnce, or when shouldFillMore declines. Any
 * exception also ends it and is logged rather than thrown.
 */
package app.collection

import app.filemessage.MessagePage
import app.filemessage.MessageSource
import app.util.AppHelpers
import app.message.BaseMessage
import app.sdk.util.ApiHelper
import app.handlers.MessageUpsert
import app.sdk.util.ResendUtils
import app.stats.CacheStatus
import app.stats.StatCategory
import params.MessageListParams
import sendbird.log.SendbirdLog
import java.util.concurrent.Callable

/**
 * Walks forward from baseTs. With prefetchOnce it loads a single page of nextResultSize; otherwise
 * it loads pages of 100 while shouldFillMore asks for more toward targetTs.
 */
internal class FillNextGapTask(
    @JvmField val baseTs: Long,
    @JvmField val prefetchOnce: Boolean,
    @JvmField val collection: BaseMessageCollection,
    @JvmField val targetTs: Long
) : Callable<Unit> {
    @Throws(Exception::class)
    override fun call() {
        // A local copy advances page by page, while the field keeps the starting point.
        var baseTs = this.baseTs
        try {
            var shouldLoadMore: Boolean
            do {
                val messages: MutableList<BaseMessage> = ArrayList()
                val pendingMessages: MutableList<MessageUpsert> = ArrayList()
                // Example: with prefetchOnce true and nextResultSize 30, a single page of size 30
                // is requested; otherwise every page asks for 100.
                val gapSize = if (prefetchOnce) collection.params.nextResultSize else 100

                val messageLoadResult = collection.messageRepository.loadNext(
                    gapSize, baseTs, collection.hasNext
                )
                val fillNextGapMessages = messageLoadResult.page as MessagePage

                SendbirdLog.debug(
                    (">> " + collection.className) + "::fillNextGap()." +
                            " fillNextGap source: " + messageLoadResult.source + ", continuous: " +
                            messageLoadResult.source.isContinuous +
                            ", size: " + messageLoadResult.page
                )
                // A non-continuous page is abandoned before anything from it is cached or
                // dispatched, so neither hasNext nor latestSyncedTs changes because of it.
                if (!messageLoadResult.source.isContinuous) {
                    SendbirdLog.debug(
                        ">> " + collection.className + "::fillNextGap() not continuous. stopping."
                    )
                    break
                }

                if (messageLoadResult.source == MessageSource.CACHE) {
                    collection.appendLocalCacheEventStat(
                        StatCategory.GAP_CHECK,
                        CacheStatus.CACHE_FETCH
                    )
                }

                // This filtered list, not the raw page, drives the timestamp advance and the
                // shouldFillMore check below.
                messages.addAll(
                    BaseMessageCollection.excludeSucceededMessages(
                        fillNextGapMessages.messages,
                        messageLoadResult.upsertResults
                    )
                )

                pendingMessages.addAll(messageLoadResult.upsertResults)

                // A hasNext reported by the page overwrites the collection flag. When the page
                // reports none, the flag is left unchanged.
                if (fillNextGapMessages.hasNext != null) {
                    collection.hasNext = fillNextGapMessages.hasNext
                } else if (collection.hasNext) {
                    SendbirdLog.debug("manual hasNext in fillNextGap")
                    MessageListParams.countMessagesNotMatching(baseTs, fillNextGapMessages.messages)
                }

                // If getLatestTimestamp yields null, baseTs stays where it was for the next pass.
                baseTs = AppHelpers.getLatestTimestamp(messages) ?: baseTs
                // maxOf keeps latestSyncedTs from moving back. For example, a synced value of 500
                // and a baseTs of 400 leaves 500.
                collection.latestSyncedTs.accumulateAndGet(baseTs, ::maxOf)
                // prefetchOnce never loops, whatever shouldFillMore returns.
                shouldLoadMore = (!prefetchOnce && AppHelpers.shouldFillMore(
                    messages, gapSize, targetTs
                ))
                SendbirdLog.debug(
                    ("fillNextGap. prefetchOnce: " + prefetchOnce + " baseTs: " + baseTs +
                            ", targetTs: " + targetTs) + ", shouldLoadMore: " + shouldLoadMore
                )

                // The part of the page that insertAll returns is filtered again against the
                // pending upserts and dispatched as event type 0. An empty result dispatches
                // nothing.
                val filtered = BaseMessageCollection.excludeSucceededMessages(
                    collection.cachedMessages.insertAll(messages),
                    pendingMessages
                )
                if (!filtered.isEmpty()) {
                    ApiHelper.dispatchWithStackTrace(
                        collection,
                        CollectionEventCallback(
                            collection, filtered, 0
                        )
                    )
                }
                // Resendable entries from the upsert results are dispatched separately, as event
                // type 1.
                val resendable = ResendUtils.extractResendable(pendingMessages).filterIsInstance<BaseMessage>()
                if (!resendable.isEmpty()) {
                    ApiHelper.dispatchWithStackTrace(
                        collection,
                        CollectionEventCallback(
                            collection,
                            resendable,
                            1
                        )
                    )
                }
            } while (shouldLoadMore)
        } catch (e: Exception) {
            // A failure stops the remaining pages, and callers of call() never see the exception.
            SendbirdLog.devThrowable(e)
        }
    }
}
