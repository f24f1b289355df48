/*
 * Stores chat messages in two layers. Database work is wrapped in job objects and handed to
 * addDbJob or addDbJobForced, each call supplying a value of the expected result type. Pending and
 * failed messages are also kept in memory, keyed by channel URL, under memCacheLock. The public
 * readers and writers take the lock themselves, whereas removeCachedMessage and upsertMemoryCache
 * depend on their callers to hold it. Each memory update yields a MessageUpsert whose transition
 * tells how a message moved between pending, failed and succeeded.
 */
package app.handlers

import app.chat.main.ConnectionManager
import app.channel.BaseChannel
import app.message.BaseMessage
import app.message.MessageUpdate
import app.message.MessageQuery
import app.message.MessageStatus as SendingStatus
import app.database.ChannelDao
import app.state.PollUpdateEvent
import app.state.PollVoteEvent
import sendbird.log.SendbirdLog
import params.MessageListParams
import thread.ThreadInfoUpdateEvent
import ui.isCacheDisabled
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import ui.BaseDataSource

internal class MessageCacheDataSource(
    context: ConnectionManager, db: CacheEntry
) : BaseDataSource<ChannelDao>(context, db), MessageStore {

    val context: ConnectionManager = context
    val db: CacheEntry = db

    // Keys are channel URL
    val pendingMessages: LinkedHashMap<String, MutableList<BaseMessage>> = LinkedHashMap()
    /**
     * Keyed by channel URL, like pendingMessages; LinkedHashMap keeps channel keys in insertion
     * order.
     */
    val failedMessages: LinkedHashMap<String, MutableList<BaseMessage>> = LinkedHashMap()

    /**
     * Guards both pendingMessages and failedMessages; every multi-step change to them runs inside
     * one withLock block.
     */
    val memCacheLock = ReentrantLock()

    override fun deleteAllBefore(messageOffset: Long, channelUrl: String): Int {
        SendbirdLog.debug(">> MessageDataSource::deleteAllBefore(), messageOffset = $messageOffset")
        // The job's result is cast to Number, so whatever the forced job returns must be numeric.
        return (addDbJobForced(0, false, ChannelUrlDbTask(channelUrl, messageOffset, 0)) as Number).toInt()
    }

    override fun updateReaction(channelUrl: String, event: MessageQuery): BaseMessage? {
        SendbirdLog.debug(">> MessageDataSource::updateReaction()")
        return addDbJob(ChannelEventJob(5, channelUrl, event), null) as BaseMessage?
    }

    override fun partitionMessages(
        channel: BaseChannel,
        messages: MutableList<BaseMessage>
    ): Pair<Boolean, List<MessageUpsert>> {
        SendbirdLog.debug(">> MessageDataSource::upsertMessages(), isMessageCacheSupported: " + channel.isAccessible)
        SendbirdLog.debug(">> MessageDataSource::upsertDbCache(), isMessageCacheSupported: " + channel.isAccessible)
        // The database write is skipped, and reported as false, when caching is disabled or the
        // channel is not accessible; the memory cache below is updated in every case.
        val upsertResult = if (context.isCacheDisabled() || channel.isAccessible.not()) {
            false
        } else {
            addDbJob(ChannelMessagesDbTask(channel, messages, 0), false) as Boolean
        }
        val memoryCache = updateMemoryCache(messages)
        // Only real status changes are returned: for example, a SUCCEEDED message with no cached
        // copy maps to NOTHING and is left out.
        return Pair(upsertResult,
            memoryCache.filter { it.type != StatusTransition.NOTHING }
        )
    }

    override fun listAllMessages(): List<BaseMessage> {
        SendbirdLog.debug(">> MessageDataSource::loadAllPendingMessages()")
        if (context.isCacheDisabled()) {
            return emptyList()
        }

        memCacheLock.withLock {
            // Yields every pending message across channels, grouped by channel in key insertion
            // order.
            return pendingMessages.values.flatten()
        }
    }

    /**
     * The count is read through a ChannelEventJob of mode 1, with 0 passed as the default.
     */
    override fun getMessageCount(channelUrl: String, sendingStatus: SendingStatus?): Int {
        val count = addDbJob(ChannelEventJob(1, channelUrl, sendingStatus), 0) as Number
        SendbirdLog.debug(">> MessageDataSource::getMessageCount(). channelUrl: $channelUrl, sendingStatus: $sendingStatus, count: ${count.toInt()}")
        return count.toInt()
    }

    override fun listMessagesForChannel(channel: BaseChannel): List<BaseMessage> {
        SendbirdLog.debug(">> MessageDataSource::loadFailedMessages() channel: " + channel.url)
        if (context.isCacheDisabled()) {
            return emptyList()
        }

        memCacheLock.withLock {
            // Returns a copy of the cached list, taken under the lock.
            return failedMessages[channel.url]?.toList() ?: emptyList()
        }
    }

    override fun getSettings(): ConnectionManager {
        return context
    }

    override fun updateThreadInfo(channelUrl: String, event: ThreadInfoUpdateEvent): BaseMessage? {
        SendbirdLog.debug(">> MessageDataSource::updateThreadInfo()")
        return addDbJob(ChannelEventJob(4, channelUrl, event), null) as BaseMessage?
    }

    override fun getDao(): ChannelDao? {
        // The cast requires db to be a PendingChannelEntry; any other implementation throws
        // ClassCastException.
        return (db as PendingChannelEntry).dao
    }

    override fun setCleanupEnabled(autoResendEnabled: Boolean) {
        SendbirdLog.debug(">> MessageDataSource::loadAllLocalMessages() autoResendEnabled=$autoResendEnabled")

        // This is the step that fills the in-memory maps from the database.
        addDbJob(LoadLocalMessagesJob(autoResendEnabled, this), null)
    }

    override fun getDatabase(): CacheEntry {
        return db
    }

    override fun updateMessage(channelUrl: String, pollUpdateEvent: PollUpdateEvent) {
        SendbirdLog.debug(">> MessageDataSource::updatePollUpdateEventToMessage(). channelUrl: $channelUrl, pollUpdateEvent: $pollUpdateEvent")
        addDbJob(ChannelEventJob(3, channelUrl, pollUpdateEvent), null)
    }

    override fun removeFailedMessages(channel: BaseChannel, failedMessages: List<BaseMessage>): List<String> {
        SendbirdLog.debug(">> MessageDataSource::removeFailedMessages() channel: " + channel.url + ", failed messages size: " + failedMessages.size)
        // The database deletion runs first; the memory removal follows under the lock.
        addDbJobForced(emptyList<Any>(), false, ChannelMessagesDbTask(channel, failedMessages, 1))
        return memCacheLock.withLock {
            val list = ArrayList<String>()
            for (message in failedMessages) {
                // Each message is looked up under its own channelUrl rather than channel.url, and
                // only request IDs actually found and removed from memory are returned.
                val requestId = this.failedMessages[message.channelUrl]?.let {
                    removeByRequestId(message.requestId, it)
                }?.requestId
                if (requestId != null) {
                    list.add(requestId)
                }
            }
            list
        }
    }

    override fun loadMessages(ts: Long, channel: BaseChannel, params: MessageListParams): List<BaseMessage> {
        SendbirdLog.debug(">> MessageDataSource::loadMessages(). ts: $ts, channel: ${channel.url}, params: $params")
        @Suppress("UNCHECKED_CAST")
        return addDbJob(MessageDbTask(ts, channel, params), emptyList<BaseMessage>()) as List<BaseMessage>
    }

    override fun clearMemoryCache() {
        SendbirdLog.debug(">> MessageDataSource::clearMemoryCache()")
        memCacheLock.withLock {
            failedMessages.clear()
            pendingMessages.clear()
        }
    }

    override fun updateMessageWith(channelUrl: String, pollVoteEvent: PollVoteEvent) {
        SendbirdLog.debug(">> MessageDataSource::updatePollVoteEventToMessage(). channelUrl: $channelUrl, pollVoteEvent: $pollVoteEvent")
        addDbJob(ChannelEventJob(0, channelUrl, pollVoteEvent), null)
    }

    override fun clearDb(): Boolean {
        SendbirdLog.debug(">> MessageDataSource::clearDb()")
        // Both flag arguments differ from the other forced calls here, with true passed as the
        // default result.
        return addDbJobForced(true, true, DbMaintenanceJob(1)) as Boolean
    }

    override fun updatePollToMessage(channelUrl: String, polls: List<*>) {
        SendbirdLog.debug(">> MessageDataSource::updatePollToMessage(). channelUrl: $channelUrl, polls: $polls")
        // Null entries are dropped before the list reaches the job.
        addDbJob(ChannelMessageIdsDbTask(channelUrl, 1, polls.filterNotNull()), null)
    }

    override fun updateMessageStatusAt(channelUrl: String, timestamp: Long, messageStatus: MessageUpdate): Boolean {
        SendbirdLog.debug(">> MessageDataSource::updateAllNotificationMessageStatusBefore(), channelUrl=$channelUrl, timestamp = $timestamp")

        return addDbJob(MessageDbTask(channelUrl, timestamp, messageStatus), false) as Boolean
    }

    override fun hasPendingMessages(): Boolean {
        return addDbJobForced(false, false, DbMaintenanceJob(2)) as Boolean
    }

    override fun deleteAllByIds(channelUrl: String, messageIds: List<Long>): Int {
        SendbirdLog.debug(">> MessageDataSource::deleteAllByIds(). ids: " + messageIds.size)
        return (addDbJobForced(0, false, ChannelMessageIdsDbTask(channelUrl, 0, messageIds)) as Number).toInt()
    }

    fun removeCachedMessage(message: BaseMessage): BaseMessage? {
        // Searches pending first and stops at the first match, so a request ID found there is
        // never looked for in failed. Callers must hold memCacheLock.
        return pendingMessages[message.channelUrl]?.let {
            removeByRequestId(message.requestId, it)
        } ?: failedMessages[message.channelUrl]?.let {
            removeByRequestId(message.requestId, it)
        }
    }

    fun upsertMemoryCache(message: BaseMessage): MessageUpsert {
        // find a cached message by request ID in memory and then update with status tracking
        val bm = removeCachedMessage(message)
        // Only PENDING and FAILED messages are put back; a SUCCEEDED message stays removed, so a
        // successful send clears it from memory.
        when (message.sendingStatus) {
            SendingStatus.PENDING -> pendingMessages.getOrPut(message.channelUrl) { mutableListOf() }.add(message)
            SendingStatus.FAILED  -> failedMessages.getOrPut(message.channelUrl) { mutableListOf() }.add(message)
            else                  -> Unit
        }
        // The transition compares the previous cached status with the new one: for example, cached
        // FAILED becoming PENDING gives FAILED_TO_PENDING, and an uncached FAILED message gives
        // NOTHING.
        val transition = when {
            bm == null -> when (message.sendingStatus) {
                SendingStatus.PENDING -> StatusTransition.PENDING_CREATED
                else               -> StatusTransition.NOTHING
            }

            bm.sendingStatus == SendingStatus.FAILED -> when (message.sendingStatus) {
                SendingStatus.PENDING -> StatusTransition.FAILED_TO_PENDING
                SendingStatus.SUCCEEDED -> StatusTransition.FAILED_TO_SUCCEEDED
                else               -> StatusTransition.NOTHING
            }

            bm.sendingStatus == SendingStatus.PENDING -> when (message.sendingStatus) {
                SendingStatus.FAILED -> StatusTransition.PENDING_TO_FAILED
                SendingStatus.SUCCEEDED -> StatusTransition.PENDING_TO_SUCCEEDED
                else               -> StatusTransition.NOTHING
            }

            else                           ->
                StatusTransition.NOTHING

        }

        return MessageUpsert(
            bm,
            message,
            transition
        )
    }

    fun updateMemoryCache(messages: List<BaseMessage>): ArrayList<MessageUpsert> {
        SendbirdLog.debug(">> MessageDataSource::updateMemoryCache messages size: " + messages.size)
        memCacheLock.withLock {
            // The lock is held for the whole batch, and the result has one entry per input message
            // in the same order.
            return messages.mapTo(ArrayList(messages.size)) { upsertMemoryCache(it) }
        }
    }

    override fun getByRequestId(channelUrl: String, requestId: String): BaseMessage? {
        SendbirdLog.debug(">> MessageDataSource::getPendingMessage(). channelUrl: $channelUrl, requestId: $requestId")
        return memCacheLock.withLock {
            // Only pending messages are searched; failed ones are never returned here.
            pendingMessages[channelUrl]?.find { it.requestId == requestId }
        }
    }

    override fun cancelMessage(message: BaseMessage) {
        SendbirdLog.debug(">> MessageDataSource::cancelMessage(), requestId = " + message.requestId)
        // The database row is removed first, then the message is dropped from whichever in-memory
        // map holds it.
        addDbJobForced(emptyList<Any>(), false, PayloadJob(message, 2))
        memCacheLock.withLock {
            removeCachedMessage(message)
        }
    }

    override fun failAutoResendMessages(autoResendMessages: List<BaseMessage>): List<MessageUpsert> {
        SendbirdLog.debug(">> messages size: " + autoResendMessages.size)
        // Works on clones, so the caller's message objects keep their status; messages whose clone
        // is null are skipped.
        val list = autoResendMessages.mapNotNull {
            BaseMessage.clone(it)?.apply {
                sendingStatus = SendingStatus.FAILED
                autoResendRegistered = false
            }
        }
        // Grouped by channel URL for the database job; the memory update then reports, for
        // example, PENDING_TO_FAILED for each clone that was cached as pending.
        val map = list.groupBy { it.channelUrl }
        addDbJobForced(true, false, PayloadJob(map, 1))
        return updateMemoryCache(list)
    }

    override fun getMessage(messageId: Long, channelUrl: String): BaseMessage? {
        SendbirdLog.debug(">> MessageDataSource::BaseMessage(), channelUrl: $channelUrl, messageId = $messageId")
        return addDbJob(ChannelUrlDbTask(channelUrl, messageId, 1), null) as BaseMessage?
    }

    override fun listChannelMessages(channel: BaseChannel): List<BaseMessage> {
        SendbirdLog.debug(">> MessageDataSource::loadPendingMessages(). channel: " + channel.url)
        if (context.isCacheDisabled()) {
            return emptyList()
        }

        memCacheLock.withLock {
            return pendingMessages[channel.url]?.toList() ?: emptyList()
        }
    }

    override fun deleteMessagesOfChannels(channelUrls: List<String>, sendingStatus: SendingStatus?): Pair<Int, Long> {
        SendbirdLog.debug(">> MessageDataSource::deleteMessagesOfChannels(): ${channelUrls.size}, sendingStatus: $sendingStatus")
        SendbirdLog.debug(">> MessageDataSource::clearMemoryCache(), channels: " + channelUrls.size)
        // All pending and failed entries for each listed channel are dropped from memory whatever
        // sendingStatus is given, before the database deletion runs.
        memCacheLock.withLock {
            for (channelUrl in channelUrls) {
                pendingMessages.remove(channelUrl)
                failedMessages.remove(channelUrl)
            }
        }

        @Suppress("UNCHECKED_CAST")
        return addDbJobForced(Pair(0, 0L), false, ChannelEventJob(2, channelUrls, sendingStatus)) as Pair<Int, Long>
    }

    companion object {
        // Removes and returns the first message of the list with the given request ID
        @JvmStatic
        fun removeByRequestId(requestId: String?, messageList: MutableList<BaseMessage>): BaseMessage? {
            // Removes only the first match; a null requestId matches a message whose requestId is
            // also null.
            val iterator = messageList.iterator()
            while (iterator.hasNext()) {
                val message = iterator.next()
                if (message.requestId == requestId) {
                    iterator.remove()
                    return message
                }
            }
            return null
        }
    }
}
