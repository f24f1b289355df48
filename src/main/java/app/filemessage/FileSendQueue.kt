package app.filemessage

import app.callbacks.ChannelManager
import app.channel.BaseChannel
import app.chat.main.ConnectionManager
import app.queue.RequestQueueImpl
import sendbird.log.SendbirdLog
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The per-channel order of file messages (the R8-merged send queue the copy names
 * com.google.firebase.messaging.v_2, written from MessageSender's calls and its onSent lambda,
 * ComposeLambda kind 7): a channel's file messages go out in the order they were sent, one at a
 * time; a message waits while its file uploads (no command yet) and holds back the ones behind it.
 */
internal class FileSendQueue(private val context: ConnectionManager, private val channelManager: ChannelManager) {
    private val queues = ConcurrentHashMap<BaseChannel, ConcurrentLinkedQueue<PendingItem>>()

    /** Whether a channel's head message is on its way (its FILE command waits for the ack). */
    private val sending = ConcurrentHashMap<BaseChannel, Boolean>()

    /** Queues [item] behind [channel]'s earlier file messages (was `j`). */
    fun enqueue(channel: BaseChannel, item: PendingItem) {
        SendbirdLog.debug("sendFileMessageWithOrder: enqueue ${item.pendingMessage.requestId}")
        queues.getOrPut(channel) { ConcurrentLinkedQueue() }.add(item)
    }

    /** Drops [item] (its upload failed) (was `s`). */
    fun remove(channel: BaseChannel, item: PendingItem) {
        queues[channel]?.remove(item)
    }

    /**
     * Sends [channel]'s head message once its command is ready and none is on its way (was `t`);
     * when it is answered the handler gets the result and the next one goes.
     */
    fun sendReady(channel: BaseChannel) {
        val queue = queues[channel] ?: return
        val item: PendingItem
        synchronized(this) {
            if (sending[channel] == true) return
            val head = queue.peek() ?: return
            val command = head.command ?: return
            queue.poll()
            sending[channel] = true
            item = head
            SendbirdLog.debug("sendFileMessageWithOrder: send ${command.requestId}")
        }
        val onSent: (Any, Boolean) -> Unit = { result, fromApi ->
            SendbirdLog.debug("sendFileMessageWithOrder: onSent $result, fromApi=$fromApi")
            @Suppress("UNCHECKED_CAST")
            item.handler.invoke(result as app.sdk.util.Either<app.message.BaseMessage, com.sendbird.android.exception.SendbirdException>, fromApi)
            // The flag is cleared first, so the next message goes with the channel marked as not sending.
            sending[channel] = false
            sendReady(channel)
        }
        val command = item.command!!
        // With the fallback API the command carries its REST sender.
        if (item.useFallbackApi) command.target = SendMessageTask(context, command, channel is app.channel.OpenChannel)
        (context.requestQueue as RequestQueueImpl).sendCommand(true, command, CommandResultHandler(command, channelManager, channel, onSent, 0))
    }
}
