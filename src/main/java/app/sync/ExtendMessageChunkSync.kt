/*
 * Extends a channel's existing message chunk by syncing newer messages from its end timestamp and
 * then older messages from its start timestamp. It passes -1L and 100 to MessageSync together with
 * the prev/next bounds, which may be loop counts or target timestamps. run records the listener,
 * moves the lifecycle through RUNNING to DONE or DISPOSED, and logs the chunk before and after.
 */
package app.sync

import app.callbacks.ChannelManager
import app.channel.BaseChannel
import app.chat.main.ConnectionManager
import app.filemessage.MessageChunk
import app.extensions.runOnChannel
import sendbird.log.SendbirdLog
import sendbird.log.LogCategory
import app.sdk.util.EitherRight
import app.sdk.util.Either
import com.sendbird.android.exception.SendbirdException

internal class ExtendMessageChunkSync(
    context: ConnectionManager,
    channelManager: ChannelManager,
    channel: BaseChannel,
    prevLoopCountOrTargetTs: EitherRight<Long>,
    nextLoopCountOrTargetTs: EitherRight<Long>
) : MessageSync(
    context,
    channelManager,
    channel,
    -1L,
    prevLoopCountOrTargetTs, nextLoopCountOrTargetTs, 100
) {

    override fun getTag(): String = ExtendMessageChunkSync::class.simpleName ?: ""

    @Synchronized
    override fun run(eventListener: EventListener) {
        listener = eventListener
        // RUNNING is set first. A null chunk means there is nothing to extend, so the sync
        // ends DISPOSED without fetching.
        setLifeCycle(LifecycleState.RUNNING)
        val curChunk = runOnChannel(channel) { it.messageChunk }
        if (curChunk == null) {
            SendbirdLog.log(LogCategory.MESSAGE_SYNC, "chunk doesn't exist")
            setLifeCycle(LifecycleState.DISPOSED)
            return
        }
        try {
            SendbirdLog.log(
                LogCategory.MESSAGE_SYNC,
                "extending the chunk $curChunk until [$prevLoopCountOrTs, $nextLoopCountOrTs]"
            )
            // NEXT runs before PREV; if the forward pass throws, the backward pass never runs.
            syncInDirection(Direction.NEXT, curChunk.endTs, true)
            syncInDirection(Direction.PREV, curChunk.startTs, true)
        } catch (e: Exception) {
            // Ordinary exceptions are wrapped with code 0 and end as DISPOSED, while other
            // Throwables end as DONE; both are rethrown.
            val exception = SendbirdException(0, e)
            setLifeCycle(LifecycleState.DISPOSED)
            throw exception
        } catch (t: Throwable) {
            setLifeCycle(LifecycleState.DONE)
            throw t
        }
        setLifeCycle(LifecycleState.DONE)
        SendbirdLog.log(
            LogCategory.MESSAGE_SYNC,
            "sync done for ${channel.url}. final messageChunk: ${runOnChannel(channel) { it.messageChunk }}"
        )
    }

    override fun toString(): String {
        return "ExtendMessageChunkSync(tag='${getTag()}') ${super.toString()}"
    }
}
