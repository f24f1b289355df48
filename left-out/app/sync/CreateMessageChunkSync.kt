package app.sync

import app.callbacks.ChannelManager
import app.channel.BaseChannel
import app.channel.wiring.ActionHandler
import app.chat.main.ConnectionManager
import app.chunk.PeekChunkAction
import app.controller.ChannelSyncController
import app.filemessage.MessageChunk
import app.sdk.util.EitherLeft
import app.text.ChannelChecker
import app.utils.SharedHelpers
import com.sendbird.android.exception.SendbirdException
import sendbird.log.LogCategory
import sendbird.log.SendbirdLog

class CreateMessageChunkSync(
    context: ConnectionManager, channelManager: ChannelManager, channel: BaseChannel, startingTs: Long,
    prevLoopCountOrTargetTs: EitherLeft,
    nextLoopCountOrTargetTs: EitherLeft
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

    /**
     * The listener is kept on the instance for use by MessageSync during syncing.
     */
    @Synchronized
    override fun run(listener: EventListener) {
        this.listener = listener
        val channelEntry: MessageChunk? =
            ChannelChecker.execute(channel, ChannelSyncController(this, 29)) as MessageChunk?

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
            // No chunk could be built, so the channel is left untouched.
            if (newChunk == null) {
                setLifeCycle(LifecycleState.DONE)
                return
            }
            val pass: Boolean? =
                ChannelChecker.execute(
                    channel,
                    ActionHandler(29, newChunk, this)
                ) as Boolean?
            if (pass != true) {
                if (channelEntry != null && channelEntry.isOlderThan(newChunk)) {
                    ChannelChecker.execute(
                        channel,
                        ChannelSyncController(newChunk, 28)
                    )
                    SharedHelpers.resolveWithFlag(channelManager.channelCacheManager, channel)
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
                ChannelChecker.execute(
                    channel,
                    PeekChunkAction.INSTANCE
                )
            }"
        )
    }

    fun createChunk(ts: Long): MessageChunk? {
        SendbirdLog.logWithLogTag(
            LogCategory.MESSAGE_SYNC, "Create new chunk from: $ts"
        )
        // A start of Long.MAX_VALUE skips the NEXT direction, and only older messages are synced.
        val nextChunk: MessageChunk? = if (ts != Long.MAX_VALUE) {
            syncInDirection(Direction.NEXT, ts, false)
        } else null
        val prevChunk: MessageChunk? = syncInDirection(Direction.PREV, ts, false)
        // The next chunk absorbs the previous one. With no next chunk, the previous one is used
        // alone. The result is null only when both are null.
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
