package app.callbacks

import api.ChangeLogSource
import app.channel.ChannelParams
import app.channel.BaseChannel
import app.channel.ChannelType
import app.channel.GroupChannel
import app.chat.Member
import app.chat.handler.ChannelEventHandler
import app.chat.handler.GroupChannelEventHandler
import app.chat.main.ConnectionManager
import app.collection.BaseCollection
import app.command.ChannelEventCommand
import app.command.ReadStatusCommand
import app.command.ReceiveMessageCommand
import app.events2.ActionCallback
import app.message.BaseMessage
import app.queue.RequestQueueImpl
import app.sdk.util.ResponseFailure
import app.sdk.util.ResponseSuccess
import command.Command
import command.CommandType
import com.google.gson.JsonObject
import json.getObjectOrNull
import sendbird.log.SendbirdLog
import java.util.concurrent.Executors
import app.filemessage.MessageManager
import app.filemessage.MessageSender
import app.handlers.CacheEntry
import app.handlers.ChannelCacheManager
import app.handlers.PendingChannelEntry
import app.sdk.ConnectionHandlerBroadcaster
import app.tasks.LocalPreferences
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
        LocalPreferences.init(context.initParams.context)
        ChannelCacheManager(context, this, database) { action -> broadcastInternal(action) }
    }

    /** The live collections of this connection (locked on the list itself). */
    val collections: MutableList<BaseCollection> = ArrayList()

    /** The channel event handlers the collections register (by their handler ids; told on the event's thread). */
    val collectionHandlers = ConnectionHandlerBroadcaster(false)

    /** Runs the channel events (one at a time, in the order they came in). */
    val executor = Executors.newSingleThreadExecutor { r -> Thread(r, "cm-e").apply { isDaemon = true } }

    init {
        instance = this
    }

    fun registerHandler(id: String, handler: ChannelEventHandler) = collectionHandlers.log(true, id, handler)

    fun unregisterHandler(id: String, internal: Boolean) = collectionHandlers.log(false, id, Unit)

    /** Hands [event] to the app's channel handlers (on the main thread) and the collections'. */
    fun broadcastChannelEvent(event: (ChannelEventHandler) -> Unit) {
        channelHandlers.broadcast { event(it as ChannelEventHandler) }
        collectionHandlers.broadcast { event(it as ChannelEventHandler) }
    }

    /**
     * The received commands that change channels: a message (the channel's last message and
     * unread count), a channel event (SYEV: the channel is fetched again, or removed when
     * deleted) and a read status. The channels are kept in the cache and the handlers told.
     */
    override fun dispatch(command: Command, notify: Function0<*>) {
        when (command) {
            is ReceiveMessageCommand -> if (command.commandType == CommandType.MESG || command.commandType == CommandType.FILE ||
                command.commandType == CommandType.ADMM) {
                val json = command.json
                executor.execute { onMessage(json) }
            }
            is ChannelEventCommand -> {
                val event = command.stateTracker
                executor.execute { onChannelEvent(event) }
            }
            is ReadStatusCommand -> command.readStatus?.let { status ->
                executor.execute {
                    val channel = fetchChannel(status.channelUrl.orEmpty(), true) as? GroupChannel ?: return@execute
                    broadcastChannelEvent { if (it is GroupChannelEventHandler) it.onChannelRead(channel) else it.onChannelChanged(channel) }
                }
            }
        }
        notify.invoke()
    }

    /**
     * A message another member sent (MESG, FILE, ADMM): its cached channel moves its last message
     * and unread count on (a channel the cache doesn't hold is fetched, already with both), the
     * message goes to the cache, and the handlers hear of the message and the changed channel.
     */
    private fun onMessage(json: JsonObject) { try {
        val message = BaseMessage.create(context, this, json) ?: return
        val cached = channelCacheManager.findChannelByUrl(message.channelUrl)
        val channel = cached ?: fetchChannel(message.channelUrl, false) ?: return
        if (channel is GroupChannel && cached != null) {
            if (message.sender?.userId != context.currentUser?.userId) channel.unreadMessageCount++
            if (channel.updateLastMessage(message)) channelCacheManager.upsertChannel(channel, true)
        }
        channelCacheManager.upsertMessages(channel, listOf(message))
        broadcastChannelEvent { BroadcastMessageAction(channel, message, 1)(it) }
        broadcastChannelEvent { it.onChannelChanged(channel) }
    } catch (e: Exception) {
        SendbirdLog.warnException(e)
    } }

    private fun onChannelEvent(event: StateTracker) { try {
        val type = if (event.channelType == ChannelType.OPEN.value) ChannelType.OPEN else ChannelType.GROUP
        if (event.status == ChannelStatus.CHANNEL_DELETED) {
            channelCacheManager.deleteChannels(listOf(event.channelUrl), true)
            broadcastChannelEvent { it.onChannelDeleted(event.channelUrl, type) }
        } else {
            // Anything else changed the channel: it is fetched again (members, state, name).
            val channel = fetchChannel(event.channelUrl, false, type)
            if (channel != null) {
                val member = event.data?.let { Member(context, it) }
                broadcastChannelEvent {
                    when {
                        it is GroupChannelEventHandler && channel is GroupChannel && member != null &&
                            event.status == ChannelStatus.CHANNEL_JOIN -> it.onUserJoinedChannel(channel, member)
                        it is GroupChannelEventHandler && channel is GroupChannel && member != null &&
                            event.status == ChannelStatus.CHANNEL_LEAVE -> it.onUserLeftChannel(channel, member)
                        event.status == ChannelStatus.CHANNEL_HIDE -> it.onChannelHidden(channel)
                        else -> it.onChannelChanged(channel)
                    }
                }
            }
        }
    } catch (e: Exception) {
        SendbirdLog.warnException(e)
    } }

    /**
     * The channel [channelUrl]: the cached instance when [useCache] and it is cached, otherwise
     * fetched from the server and put into the cache. Null when the server doesn't answer it.
     */
    fun fetchChannel(channelUrl: String, useCache: Boolean): BaseChannel? = fetchChannel(channelUrl, useCache, ChannelType.GROUP)

    private fun fetchChannel(channelUrl: String, useCache: Boolean, type: ChannelType): BaseChannel? {
        if (channelUrl.isEmpty()) return null
        if (useCache) channelCacheManager.findChannelByUrl(channelUrl)?.let { return it }
        val queue = context.requestQueue as? RequestQueueImpl ?: return null
        return when (val result = queue.send(ChannelParams(channelUrl, false, 1) as ChangeLogSource)) {
            is ResponseSuccess -> channelCacheManager.getChannelsByType(type, listOf(result.value!!), true).firstOrNull()
            is ResponseFailure -> {
                SendbirdLog.debug("fetchChannel($channelUrl) failed: ${result.exception}")
                null
            }
        }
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
