/*
 * Base for syncs that copy a channel's messages into the local cache, walking backward (PREV) or
 * forward (NEXT) from a starting timestamp. syncInDirection repeats syncOnce, and each round
 * starts from the edge of the chunk built so far. syncOnce fetches one page through loadMessages,
 * builds a MessageChunk, optionally merges it into the channel's chunk and decides whether another
 * page is needed. Each direction stops after a loop count (Left) or once the channel chunk covers
 * a target timestamp (Right). loadMessages retries network failures and stores fetched messages
 * through the cache manager, and each SyncResult also goes to the optional listener.
 */
package app.sync

import app.callbacks.ChannelManager
import app.channel.BaseChannel
import app.channel.MessageTypeFilter
import app.channel.OpenChannel
import app.chat.main.ConnectionManager
import app.filemessage.MessageChunk
import app.filemessage.createMessageChunk
import filter.MessagePayloadFilter
import json.getObjectListOrDefault
import app.extensions.runOnChannel
import app.message.BaseMessage
import app.message.ReplyType
import app.sdk.util.Either
import app.sdk.util.EitherLeft
import app.sdk.util.EitherRight
import app.sdk.util.ResponseFailure
import app.sdk.util.ResponseSuccess
import app.sendbird.request.MessageListRequest
import app.socket.RequestPriority
import com.sendbird.android.exception.SendbirdException
import com.google.gson.JsonObject
import java.util.concurrent.atomic.AtomicLong
import params.MessageListParams
import sendbird.log.LogCategory
import sendbird.log.SendbirdLog

/**
 * For each direction, prevLoopCountOrTs and nextLoopCountOrTs hold either a maximum number of
 * rounds (Left, where -1 means no limit) or a target timestamp (Right, where -1 skips that
 * direction). fetchLimit is the page size.
 */
internal abstract class MessageSync internal constructor(
    context: ConnectionManager,
    channelManager: ChannelManager,
    val channel: BaseChannel,
    val startingTs: Long,
    val prevLoopCountOrTs: Either<Int, Long>,
    val nextLoopCountOrTs: Either<Int, Long>,
    val fetchLimit: Int
) : BaseSync(context, channelManager), Comparable<MessageSync> {
    /**
     * Creation time, used only for ordering: compareTo sorts older syncs first.
     */
    private val createdAt = AtomicLong(System.currentTimeMillis())
    var listener: EventListener? = null
    private var retryCount = 0
    override fun compareTo(other: MessageSync): Int {
        return createdAt.get().compareTo(other.createdAt.get())
    }

    /**
     * Equality and hashCode depend only on the exact class and the channel URL, so two syncs of
     * the same kind for one channel are equal whatever their timestamps or limits.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (this.javaClass != other?.javaClass) {
            return false
        } else {
            return channel.url == (other as MessageSync).channel.url
        }
    }

    override fun hashCode(): Int {
        return channel.url.hashCode()
    }

    @Throws(SendbirdException::class)
    override fun isRunning(): Boolean {
        SendbirdLog.log(
            LogCategory.MESSAGE_SYNC,
            "lifeCycle: ${lifeCycle}, useCache: ${context.isConnected()}, cacheSupported: ${channel.isAccessible}"
        )
        return super.isRunning() && context.isConnected() && channel.isAccessible
    }

    protected fun syncInDirection(
        direction: Direction,
        startingTs: Long,
        updateChannelChunk: Boolean
    ): MessageChunk? {
        val loopCountOrTs = when (direction) {
            Direction.PREV -> prevLoopCountOrTs
            Direction.NEXT -> nextLoopCountOrTs
        }
        SendbirdLog.log(
            LogCategory.MESSAGE_SYNC,
            "runInDirection: $direction. startingTs: $startingTs, loopCountOrTs: $loopCountOrTs, updateChunk: $updateChannelChunk"
        )
        // A Right value is a target timestamp, and a direction runs only if the target lies beyond
        // startingTs in that direction. Example: with startingTs 1000, PREV syncs for target 500,
        // but target 1500 or -1 returns null without a request.
        if (loopCountOrTs is EitherRight) {
            val targetTs = loopCountOrTs.value as Long
            when (direction) {
                Direction.PREV ->
                    if (targetTs != -1L && targetTs < startingTs) {
                        SendbirdLog.log(
                            LogCategory.MESSAGE_SYNC,
                            "direction: $direction, startingTs: $startingTs, targetTs: ${loopCountOrTs.value}"
                        )
                    } else return null

                Direction.NEXT ->
                    if (targetTs != -1L && targetTs > startingTs) {
                        SendbirdLog.log(
                            LogCategory.MESSAGE_SYNC,
                            "direction: $direction, startingTs: $startingTs, targetTs: ${loopCountOrTs.value}"
                        )
                    } else return null
            }
        }
        // loopCount starts at 0 and is copied into each following MessageSyncData, so the
        // increments in syncOnce count rounds across the whole direction.
        var syncData = MessageSyncData(
            ts = startingTs, direction = direction, maxLoopCountOrTargetTs = loopCountOrTs, loopCount = 0
        )
        var resultChunk: MessageChunk? = null
        do {
            SendbirdLog.log(LogCategory.MESSAGE_SYNC, "syncData: $syncData")
            val syncResult = syncOnce(
                syncData = syncData,
                targetChannel = channel,
                updateChannelChunk = updateChannelChunk
            )
            var newChunk = syncResult.newMessageChunk
            SendbirdLog.log(LogCategory.MESSAGE_SYNC, "newChunk: $newChunk")
            // Each round's chunk is merged into the accumulated one, so the result spans all
            // fetched pages. A null chunk from the first round ends the loop with null.
            val accumulatedChunk = resultChunk
            if (accumulatedChunk != null) {
                accumulatedChunk.merge(newChunk)
                newChunk = accumulatedChunk
            }
            if (newChunk == null) break
            SendbirdLog.log(LogCategory.MESSAGE_SYNC, "resultChunk: $newChunk")
            // The next round starts at the farthest edge reached so far: startTs when going back,
            // endTs when going forward.
            syncData = MessageSyncData(ts = when (direction) {
                Direction.PREV -> newChunk.startTs
                Direction.NEXT -> newChunk.endTs
            }, direction = syncData.direction, maxLoopCountOrTargetTs = syncData.maxLoopCountOrTargetTs, loopCount = syncData.loopCount)
            resultChunk = newChunk
        } while (syncResult.runLoopAgain)
        return resultChunk
    }

    @Throws(SendbirdException::class)
    private fun syncOnce(
        syncData: MessageSyncData,
        targetChannel: BaseChannel,
        updateChannelChunk: Boolean
    ): SyncResult {
        SendbirdLog.log(
            LogCategory.MESSAGE_SYNC,
            "syncOnce: $syncData, updateChannelChunk: $updateChannelChunk"
        )
        val direction = syncData.direction
        val messages: List<BaseMessage> =
            loadMessages(ts = syncData.ts, direction = direction, channel = targetChannel)
        // Only the fetched direction gets a limit; the other limit is 0, so its flag is always
        // true. Example: PREV with fetchLimit 30 and 30 older messages gives hasPrev true, while
        // 12 older messages gives false, and that short page is flagged to createMessageChunk.
        val prevLimit = if (direction == Direction.PREV) fetchLimit else 0
        val nextLimit = if (direction == Direction.NEXT) fetchLimit else 0
        val hasPrev: Boolean = messages.count { it.createdAt < syncData.ts } >= prevLimit
        val hasNext: Boolean = messages.count { it.createdAt > syncData.ts } >= nextLimit

        // Create. message chunk.
        // 1. update channel.chunk.
        // 2. return chunk
        val newMessageChunk = createMessageChunk(
            messages,
            direction == Direction.PREV && !hasPrev
        )
        // With updateChannelChunk, the new chunk is cached into the channel, and the channel's
        // whole chunk, which may be null, is returned in its place. Otherwise the fresh chunk
        // itself is returned.
        val updatedChunk = if (updateChannelChunk) {
            if (newMessageChunk != null) {
                var merged = false
                runOnChannel(targetChannel) { merged = it.cacheMessageChunk(newMessageChunk) }
            }
            runOnChannel(targetChannel) { it.messageChunk }
        } else {
            newMessageChunk
        }
        SendbirdLog.log(
            LogCategory.MESSAGE_SYNC,
            "newChunk: $newMessageChunk, updatedChunk: $updatedChunk, updateChannelChunk: $updateChannelChunk"
        )
        // Another round is wanted only if the fetched direction may hold more messages and there
        // is a chunk to continue from.
        var runLoopAgain = when (direction) {
            Direction.PREV -> hasPrev
            Direction.NEXT -> hasNext
        } && updatedChunk != null

        // If messages have more then pageSize, it must run again.
        SendbirdLog.log(
            LogCategory.MESSAGE_SYNC,
            "hasPrev: $hasPrev, hasNext: $hasNext, runAgain: $runLoopAgain"
        )
        val maxLoopCountOrTargetTs = syncData.maxLoopCountOrTargetTs
        // The limits then override that. Example with a max loop count of 2: the first round makes
        // loopCount 1, and the second makes it 2 and stops; -1 never stops. With a target
        // timestamp, rounds stop once the channel's chunk spans it.
        if (maxLoopCountOrTargetTs is EitherLeft) {
            val maxLoopCount = (maxLoopCountOrTargetTs.value as Number).toInt()
            if (++syncData.loopCount >= maxLoopCount && maxLoopCount != -1) {
                runLoopAgain = false
            }
        } else if (maxLoopCountOrTargetTs is EitherRight) {
            val targetTs = (maxLoopCountOrTargetTs.value as Number).toLong()
            runOnChannel(targetChannel) {
                val chunk = it.messageChunk
                if (chunk != null && targetTs in chunk.startTs..chunk.endTs) {
                    runLoopAgain = false
                }
            }
        }
        // isRunning is checked last, so a cancelled or disconnected sync stops after this page.
        // The listener sees every result, including the final one.
        runLoopAgain = runLoopAgain && isRunning()
        return SyncResult(direction, updatedChunk, runLoopAgain)
            .run {
                SendbirdLog.log(LogCategory.MESSAGE_SYNC, "run result : $this")
                SendbirdLog.log(
                    LogCategory.MESSAGE_SYNC,
                    "syncResult: $this"
                )
                listener?.onEvent(this)
                this
            }
    }

    /**
     * Requests one page around ts with inclusive bounds and every message and reply type, and asks
     * for reactions, parent info, poll details and thread info in the payload.
     */
    private fun loadMessages(
        ts: Long,
        direction: Direction,
        channel: BaseChannel
    ) = MessageListParams().apply {
        previousResultSize = if (direction == Direction.PREV) fetchLimit else 0
        nextResultSize = if (direction == Direction.NEXT) fetchLimit else 0
        isInclusive = true
        customTypes = null
        messageTypeFilter = MessageTypeFilter.ALL
        replyType = ReplyType.ALL
        messagePayloadFilter = MessagePayloadFilter(
            includeReactions = true,
            includeParentMessageInfo = true,
            includePollDetails = true,
            includeThreadInfo = true
        )
        SendbirdLog.log(
            LogCategory.MESSAGE_SYNC,
            "loadMessages from $ts, limit=($previousResultSize,$nextResultSize)"
        )
    }.let { params ->
        retryCount = 0
        // retryCount is reset for each page, so the limit of three tries applies per page, not per
        // sync.
        var messages: List<BaseMessage> = emptyList()
        do {
            try {
                messages = channel.run {
                    sendRequest(
                        MessageListRequest(
                            this is OpenChannel,
                            url,
                            0L,
                            EitherRight(ts),
                            params,
                            false,
                            okHttpType = RequestPriority.BACK_SYNC
                        )
                    )
                        .run {
                            // A success with no body is read as an empty object, which gives an
                            // empty list.
                            when (this) {
                                is ResponseSuccess -> value ?: JsonObject()
                                is ResponseFailure -> throw exception
                            }
                        }
                        .run {
                            getObjectListOrDefault("messages", emptyList())
                        }
                }
                    .mapNotNull {
                        // Each message is built as the channel's: its URL and type complete what
                        // the list leaves out.
                        it.addProperty("channel_url", channel.url)
                        it.addProperty("channel_type", channel.channelType.value)
                        BaseMessage.create(context, channelManager, it)
                    }
                // If the channel is accessible and saving to the cache fails, the page is dropped
                // as empty, so no chunk is built from unsaved messages.
                if (channel.isAccessible &&
                    messages.isNotEmpty() &&
                    !channelManager.channelCacheManager.upsertMessages(channel, messages)
                ) {
                    SendbirdLog.log(
                        LogCategory.MESSAGE_SYNC,
                        "failed to save messages (${messages.size})."
                    )
                    messages = emptyList()
                }
                // The loop is left after the first successful load; the while condition matters
                // only for retries.
                break
            } catch (ex: SendbirdException) {
                SendbirdLog.debugException(ex)
                // Errors that are not about the connection (the request itself was refused) are
                // rethrown at once, with no retry.
                if (!isNetworkError(ex.code)) throw ex
                // After a network error the thread sleeps for the state machine's retry delay
                // multiplied by 1000 and passed to Thread.sleep as milliseconds, then tries again;
                // the third failure rethrows. Example: a delay of 2 sleeps 2000 ms.
                retryCount++
                if (retryCount >= 3) {
                    SendbirdLog.log(
                        LogCategory.MESSAGE_SYNC,
                        "exceeded max retry count when loading ts=$ts, limit=(${params.previousResultSize},${params.nextResultSize})."
                    )
                    throw ex
                }
                Thread.sleep(context.stateMachine.retryDelay.run { this * 1000L })
            }
        } while (retryCount < 3)
        SendbirdLog.log(
            LogCategory.MESSAGE_SYNC,
            "limit: [${params.previousResultSize}, ${params.nextResultSize}], messages : ${messages.size}. [${messages.firstOrNull()?.summary()} - ${messages.lastOrNull()?.summary()}]"
        )
        messages
    }

    /** Whether [code] says the request did not get through (so it is worth another try). */
    private fun isNetworkError(code: Int): Boolean = code in NETWORK_ERROR_CODES

    override fun toString(): String {
        return "MessageSync(channel=${channel.url}, startingTs=$startingTs, " +
                "loopCountOrTargetTs=[$prevLoopCountOrTs, $nextLoopCountOrTs], " +
                "fetchLimit=$fetchLimit) ${super.toString()}"
    }

    private companion object {
        /** Unknown (a wrapped I/O failure), connection required, network, ack timeout, socket closed or failed, request failed. */
        val NETWORK_ERROR_CODES = setOf(0, 800101, 800120, 800180, 800200, 800210, 800220)
    }
}
