package app.callbacks

import app.chat.main.ConnectionManager
import app.filemessage.MessageManager
import app.filemessage.MessageSender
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
internal class ChannelManager(val context: ConnectionManager, val database: CacheEntry = PendingChannelEntry()) {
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

    companion object {
        @Volatile
        private var instance: ChannelManager? = null

        /** The current channel manager; throws when the chat SDK was not initialized. */
        @JvmStatic
        fun current(required: Boolean): ChannelManager = instance
            ?: throw SendbirdException("SendbirdChat instance hasn't been initialized. Try SendbirdChat.init().", 800100)
    }
}
