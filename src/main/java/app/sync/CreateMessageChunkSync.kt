/*
 * Builds a message chunk around startingTs for one channel and stores it on the channel, unless
 * the channel's chunk already covers that timestamp. createChunk syncs forward and backward from
 * the timestamp through the MessageSync base and merges the two results. run then joins the new
 * chunk to the channel's chunk. If they do not join, it replaces the channel's chunk only when
 * that chunk is older. In either case it upserts the channel into the cache.
 */
package app.sync

import app.callbacks.ChannelManager
import app.channel.BaseChannel
import app.chat.main.ConnectionManager
import app.extensions.runOnChannel
import app.filemessage.MessageChunk
import app.sdk.util.Either
import com.sendbird.android.exception.SendbirdException
import sendbird.log.LogCategory
import sendbird.log.SendbirdLog

internal class CreateMessageChunkSync(
    context: ConnectionManager, channelManager: ChannelManager, channel: BaseChannel, startingTs: Long,
    prevLoopCountOrTargetTs: Either<Int, Long>,
    nextLoopCountOrTargetTs: Either<Int, Long>
) :
    MessageSync(
        context,
        channelManager,
        channel,
        startingTs,
        prevLoopCountOrTargetTs,
        nextLoopCountOrTargetTs,
        100
    ) {

    override fun getTag(): String {
        return CreateMessageChunkSync::class.simpleName ?: ""
    }

    @Synchronized
    override fun run(listener: EventListener) {
        this.listener = listener
        // Read once before syncing; the later older-than test compares the new chunk with this
        // snapshot, not with the channel's chunk at that moment.
        val channelEntry: MessageChunk? =
            runOnChannel(channel) { it.messageChunk }

        if (channelEntry != null && channelEntry.contains(startingTs)) {
            SendbirdLog.logWithLogTag(
                LogCategory.MESSAGE_SYNC,
                "chunk exists($channelEntry) and chunk contains the startingTs($startingTs)"
            )
            setLifeCycle(LifecycleState.DONE)
            return
        }

        setLifeCycle(LifecycleState.RUNNING)

        try {
            SendbirdLog.logWithLogTag(LogCategory.MESSAGE_SYNC, "creating new chunk")
            val newChunk = createChunk(startingTs)
            // Neither direction produced a chunk, so nothing is stored and the sync still ends
            // DONE.
            if (newChunk == null) {
                setLifeCycle(LifecycleState.DONE)
                return
            }
            // The new chunk joins the channel's chunk when they touch (and is stored with the
            // channel); otherwise it replaces a chunk older than itself.
            val pass: Boolean? = runOnChannel(channel) { it.cacheMessageChunk(newChunk) }
            if (pass == true) {
                channelManager.channelCacheManager.upsertChannel(channel, true)
            } else {
                if (channelEntry != null && channelEntry.isOlderThan(newChunk)) {
                    runOnChannel(channel) { it.messageChunk = newChunk }
                    channelManager.channelCacheManager.upsertChannel(channel, true)
                }
            }
        } catch (ise: java.lang.Exception) {
            setLifeCycle(LifecycleState.DISPOSED)
            throw SendbirdException(ise)
        } catch (t: Throwable) {
            setLifeCycle(LifecycleState.DONE)
            throw t
        }
        setLifeCycle(LifecycleState.DONE)
        SendbirdLog.logWithLogTag(
            LogCategory.MESSAGE_SYNC,
            "sync done for ${channel.url}. final messageChunk: ${
                runOnChannel(channel) { it.messageChunk }
            }"
        )
    }

    fun createChunk(ts: Long): MessageChunk? {
        SendbirdLog.logWithLogTag(
            LogCategory.MESSAGE_SYNC, "Create new chunk from: $ts"
        )
        // With startingTs at Long.MAX_VALUE the NEXT sync is skipped, so the result is the PREV
        // chunk alone.
        val nextChunk: MessageChunk? = if (ts != Long.MAX_VALUE) {
            syncInDirection(Direction.NEXT, ts, false)
        } else null
        val prevChunk: MessageChunk? = syncInDirection(Direction.PREV, ts, false)
        // The NEXT chunk absorbs the PREV chunk; when NEXT is null the PREV chunk is returned, and
        // null is returned when both are null.
        val newChunk: MessageChunk? = nextChunk?.apply { merge(prevChunk) } ?: prevChunk
        SendbirdLog.logWithLogTag(
            LogCategory.MESSAGE_SYNC,
            "nextChunk: $nextChunk, prevChunk: $prevChunk, newChunk: $newChunk"
        )
        return newChunk
    }

    override fun toString(): String {
        return "CreateMessageChunkSync(tag='${getTag()}') ${super.toString()}"
    }
}
