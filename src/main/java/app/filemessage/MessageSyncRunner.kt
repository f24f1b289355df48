package app.filemessage

import app.callbacks.ChannelManager
import app.chat.main.ConnectionManager
import app.channel.ChannelType
import app.sdk.util.NamedThreadFactory
import app.sdk.ConnectionHandlerBroadcaster
import app.sync.EventListener
import app.sync.ChunkLimitedSync
import app.sync.CreateMessageChunkSync
import app.sync.ExtendMessageChunkSync
import app.sync.MessageSync
import app.sync.TimestampSync
import app.sdk.util.EitherLeft
import app.sdk.util.EitherRight
import app.sync.Step
import com.bumptech.glide.f_2
import sendbird.log.SendbirdLog
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.atomic.AtomicReference

/**
 * Queues and runs the message syncs of one channel.
 *
 * @suppress
 */
internal class MessageSyncRunner(
    val context: ConnectionManager,
    private val channelManager: ChannelManager,
    val channelUrl: String,
    private val channelType: ChannelType,
    private val messageSyncLifeCycleBroadcaster: ConnectionHandlerBroadcaster,
) {

    var runningSync: MessageSync? = null

    var onDone: EventListener? = null

    /** The message changelog token of this channel's sync (cleared when the server refuses it). */
    val syncToken = AtomicReference("")

    private val lastStatus = AtomicReference("")

    /**
     * A single-thread workExecutor means at most one sync of this channel runs at a time.
     */
    private val workExecutor = Executors.newSingleThreadExecutor(NamedThreadFactory("msw-we"))
    private val closeExecutor = Executors.newSingleThreadExecutor(NamedThreadFactory("msw-clse"))

    val paramsQueue = LinkedBlockingDeque<Step>()

    fun addParams(params: Step) {
        val sync = params.toString()
        val size = paramsQueue.size
        SendbirdLog.debug("add($sync). current count: $size")
        paramsQueue.add(params)
    }

    /**
     * The queue is cleared before the running sync is disposed, so run finds nothing left to
     * start.
     */
    fun dispose() {
        SendbirdLog.debug("dispose(). runningMessageSync=$runningSync")

        paramsQueue.clear()
        runningSync?.dispose()

        workExecutor.shutdownNow()
        closeExecutor.shutdownNow()
    }

    /**
     * Blocks until everything here is done.
     */
    fun run() {
        val CHANNEL_URL = this.channelUrl

        val syncCount = paramsQueue.size
        SendbirdLog.info("run($CHANNEL_URL). sync count: $syncCount")

        // At most one queued step runs per call. With an empty queue nothing runs and onDone is
        // not called.
        if (paramsQueue.isEmpty()) return
        if (!f_2.isAcceptingTasks(workExecutor)) return

        var errorHolder: Exception? = null
        var paramHolder: Step? = null
        try {
            val future = f_2.submitOrNull(workExecutor, Callable {
                // Peek instead of poll, so a step whose sync throws stays at the head of the queue
                // for the next run.
                val param = paramsQueue.peek()
                paramHolder = param

                lastStatus.set("beforeSync")

                if (param != null) {
                    // A step with a target time extends the cached chunk up to it; a step with a
                    // starting point creates the chunk around it.
                    val sync: MessageSync? = when (param) {
                        is TimestampSync -> ExtendMessageChunkSync(
                            context, channelManager, param.direction,
                            EitherRight(param.targetTs), EitherRight(param.targetTs)
                        )
                        is ChunkLimitedSync -> CreateMessageChunkSync(
                            context, channelManager, param.direction, param.startingTs,
                            EitherLeft(param.loopCount), EitherLeft(param.loopCount)
                        )
                        else -> null
                    }
                    runningSync = sync
                    sync?.run(onDone ?: app.sync.EventListener { })
                    paramsQueue.poll()
                }

                lastStatus.set("status:onDone")
                // Called with true even when the queue was emptied before the task ran and no sync
                // happened.
                onDone?.onEvent(true)

            })
            // Waiting here is what makes run block until the step finishes.
            future?.get()

        } catch (renew: Exception) {

            // The failure is broadcast only if a step was taken. The exception is rethrown either
            // way.
            val params = paramHolder
            if (params != null) {
                errorHolder = renew
                messageSyncLifeCycleBroadcaster.broadcast {
                    (it as MessageSyncLifeCycleListener).onMessageSyncFailed(params, renew)
                }
            }

            throw renew
        }

        SendbirdLog.debug("MessageSyncRunner run($CHANNEL_URL) done.")
    }

    override fun toString(): String {
        return "MessageSyncRunner(channelUrl='$channelUrl', messageSyncParamsQueue=$paramsQueue, runningMessageSync=$runningSync)"
    }
}

/** The synced message range of [channel] (group channels only). */
internal fun messageChunkOf(channel: app.channel.BaseChannel): MessageChunk? = app.extensions.runOnChannel(channel) { it.messageChunk }
