package app.callbacks

import app.chat.main.ConnectionManager
import app.filemessage.MessageManager
import com.sendbird.android.exception.SendbirdException

/**
 * The chat SDK copy's channel manager of one connection context: channels and messages built from
 * JSON (also the local cache's rows) take it, its context and its message manager. The newest one
 * built is the SDK's current one ([current]), which the cache's deserialization uses.
 */
internal class ChannelManager(val context: ConnectionManager) {
    /**
     * The message manager of this connection. MessageSender (the sending implementation) is not
     * in the build yet, so until it is this one only ties the channels to this manager.
     */
    private val messageManager: MessageManager = object : MessageManager {
        override val context: ConnectionManager get() = this@ChannelManager.context
        override val channelManager: ChannelManager get() = this@ChannelManager
    }

    init {
        instance = this
    }

    fun messageManager(): MessageManager = messageManager

    companion object {
        @Volatile
        private var instance: ChannelManager? = null

        /** The current channel manager; throws when the chat SDK was not initialized. */
        @JvmStatic
        fun current(required: Boolean): ChannelManager = instance
            ?: throw SendbirdException("SendbirdChat instance hasn't been initialized. Try SendbirdChat.init().", 800100)
    }
}
