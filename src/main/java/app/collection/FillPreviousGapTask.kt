/*
 * Fills the gap before a timestamp by paging backward through the repository in pages of 100. Each
 * page is inserted into the cached messages, and new and resendable messages are dispatched as
 * events. Every pass moves baseTs to the oldest loaded timestamp and lowers oldestSyncedTs to at
 * most that value. On the page where paging stops, a set hasPrevious is recomputed from that
 * page's size. A non-continuous source or any exception ends the walk, and exceptions are only
 * logged.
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
import sendbird.log.SendbirdLog
import java.util.concurrent.Callable

/**
 * Walks backwards from startTs in pages of 100 while shouldFillMore asks for more toward
 * targetTs. Each page is dispatched as events, and a source whose S() is false stops the walk.
 */
internal class FillPreviousGapTask(
    @JvmField val startTs: Long,
    @JvmField val collection: BaseMessageCollection,
    @JvmField val targetTs: Long
) : Callable<Unit> {
    @Throws(Exception::class)
    override fun call() {
        var baseTs: Long = this.startTs
        val collectionSelf: BaseMessageCollection = this.collection

        try {
            val targetTs: Long = targetTs

            var shouldLoadMore: Boolean
            do {
                val messages: MutableList<BaseMessage> = ArrayList()
                val pendingMessages: MutableList<MessageUpsert> = ArrayList()
                val messageLoadResult = collectionSelf.messageRepository.loadPrevious(
                    100,
                    baseTs
                )
                val fillPreviousGapMessages = messageLoadResult.page as MessagePage
                SendbirdLog.debug(
                    (">> " + collectionSelf.className) + "::fillPreviousGap()." +
                            " fillPreviousGap source: " + messageLoadResult.source + ", continuous: " +
                            messageLoadResult.source.isContinuous
                            + ", size: " + messageLoadResult.page
                )
                // A non-continuous page is dropped before caching, so neither hasPrevious nor
                // oldestSyncedTs is updated from it.
                if (!messageLoadResult.source.isContinuous) {
                    SendbirdLog.debug(
                        ">> " + collectionSelf.className + "::fillPreviousGap() not continuous. stopping."
                    )
                    break
                }

                if (messageLoadResult.source == MessageSource.CACHE) {
                    collectionSelf.appendLocalCacheEventStat(
                        StatCategory.GAP_CHECK,
                        CacheStatus.CACHE_FETCH
                    )
                }

                // Unlike the forward walk, the raw page feeds shouldFillMore and the timestamp
                // here, without excludeSucceededMessages.
                messages.addAll(fillPreviousGapMessages.messages)
                pendingMessages.addAll(messageLoadResult.upsertResults)
                shouldLoadMore = AppHelpers.shouldFillMore(messages, 100, targetTs)
                // Example: a final page of 40 messages sets hasPrevious false, while a final page
                // of exactly 100 keeps it true. A hasPrevious that is already false is never
                // turned back on here.
                if (!shouldLoadMore
                    && collectionSelf.hasPrevious
                ) {
                    collectionSelf.hasPrevious = messages.size >= 100
                    SendbirdLog.debug(
                        "hasPrevious: " + collectionSelf.hasPrevious +
                                ", prevSize: " + messages.size + ", param size: " + collectionSelf.params.previousResultSize
                    )
                }

                // An empty page leaves baseTs and oldestSyncedTs untouched. minOf keeps
                // oldestSyncedTs from moving later.
                if (!messages.isEmpty()) {
                    baseTs = AppHelpers.getOldestTimestamp(messages) ?: baseTs
                    collectionSelf.oldestSyncedTs.accumulateAndGet(baseTs, ::minOf)
                }

                val filtered = BaseMessageCollection.excludeSucceededMessages(
                    collectionSelf.cachedMessages.insertAll(messages),
                    pendingMessages
                )
                // New inserted messages go out as event type 4, and resendable upserts as type 5.
                if (!filtered.isEmpty()) {
                    ApiHelper.dispatchWithStackTrace(
                        collectionSelf,
                        CollectionEventCallback(
                            collectionSelf, filtered, 4
                        )
                    )
                }

                val resendable = ResendUtils.extractResendable(pendingMessages).filterIsInstance<BaseMessage>()
                if (!resendable.isEmpty()) {
                    ApiHelper.dispatchWithStackTrace(
                        collectionSelf,
                        CollectionEventCallback(
                            collectionSelf,
                            resendable,
                            5
                        )
                    )
                }
            } while (shouldLoadMore)
        } catch (e: Exception) {
            SendbirdLog.devThrowable(e)
        }
    }
}
