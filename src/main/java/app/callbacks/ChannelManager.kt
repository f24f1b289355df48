package app.callbacks

import app.chat.main.ConnectionManager
import app.filemessage.MessageManager
import app.filemessage.MessageSender
import app.channel.GroupChannel
import app.command.ReceiveMessageCommand
import app.events2.ActionCallback
import app.message2.BaseMessage
import command.Command
import command.CommandType
import sendbird.log.SendbirdLog
import app.handlers.CacheEntry
import app.handlers.ChannelCacheManager
import app.handlers.PendingChannelEntry
import app.sdk2.ConnectionHandlerBroadcaster
import app.tasks3.ChannelProducer
import com.sendbird.android.exception.SendbirdException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The chat SDK copy's channel manager of one connection context: channels and messages built from
 * JSON (also the local cache's rows) take it, its context and its message manager. The newest one
 * built is the SDK's current one ([current]), which the cache's deserialization uses. It holds the
 * local cache ([dataSource]) over the cache DB [database] and tells the SDK's own listeners
 * (collections, registered in [internalHandlers]) about cache changes ([broadcastInternal]).
 */
internal class ChannelManager(val context: ConnectionManager, val database: CacheEntry = PendingChannelEntry()) : ActionCallback {
    /** The message manager of this connection: MessageSender sends the channels' messages. */
    private val messageManager: MessageManager = MessageSender(context, this)

    /** The channel handlers the app registers (told on the main thread), by id. */
    val channelHandlers = ConnectionHandlerBroadcaster(true)

    /** The SDK's internal listeners of channel and message changes, by id. */
    val internalHandlers = ConnectionHandlerBroadcaster(false)

    /** Whether the cache was loaded from the DB since it was last cleared. */
    val isLoaded = AtomicBoolean(false)

    /** The local cache: channels and messages in memory and in [database], and their syncs. */
    val channelCacheManager: ChannelCacheManager by lazy {
        // The cache's sync state lives in the local cache preferences, opened here first.
        ChannelProducer.init(context.initParams.context)
        ChannelCacheManager(context, this, database) { action -> broadcastInternal(action) }
    }

    init {
        instance = this
    }

    fun messageManager(): MessageManager = messageManager

    fun dataSource(): ChannelCacheManager = channelCacheManager

    /** Hands [action] to every internal listener. */
    fun broadcastInternal(action: (Any?) -> Unit) = internalHandlers.broadcast(action)

    /** Hands [action] to the app's channel handlers, and with [internal] to the internal listeners too. */
    fun broadcast(action: (Any) -> Unit, internal: Boolean) {
        channelHandlers.broadcast(action)
        if (internal) internalHandlers.broadcast(action)
    }

    /** The received commands (the command event bus hands them here): new messages for now. */
    override fun dispatch(command: Command, notify: Function0<*>) {
        if (command is ReceiveMessageCommand && (command.commandType == CommandType.MESG || command.commandType == CommandType.FILE)) {
            onMessageReceived(command)
        }
        notify.invoke()
    }

    /**
     * A message another member sent (MESG or FILE): its channel (from the cache) moves its last
     * message and unread count on, the message goes to the cache, and the app's channel handlers
     * hear of it (onMessageReceived). A channel the cache doesn't hold is not fetched here.
     */
    private fun onMessageReceived(command: ReceiveMessageCommand) {
        val message = BaseMessage.create(context, this, command.json) ?: return
        val channel = channelCacheManager.findChannelByUrl(message.channelUrl)
        if (channel == null) {
            SendbirdLog.debug("message for a channel not in the cache: ${message.channelUrl}")
            return
        }
        if (channel is GroupChannel) {
            if (message.sender?.userId != context.currentUser?.userId) channel.unreadMessageCount++
            if (channel.updateLastMessage(message)) channelCacheManager.upsertChannel(channel, true)
        }
        channelCacheManager.upsertMessages(channel, listOf(message))
        broadcast(BroadcastMessageAction(channel, message, 1), false)
    }

    companion object {
        @Volatile
        private var instance: ChannelManager? = null

        /** The current channel manager; throws when the chat SDK was not initialized. */
        @JvmStatic
        fun current(required: Boolean): ChannelManager = instance
            ?: throw SendbirdException("SendbirdChat instance hasn't been initialized. Try SendbirdChat.init().", 800100)
    }
}
