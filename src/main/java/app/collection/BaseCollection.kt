/*
 * Keeps the shared state of a collection that follows one user's channel events: a lifecycle
 * guarded by a lock, a random instance id, and two handler ids built from that id.
 * registerHandlers adds a command listener to the event dispatcher and registers a forwarder and a
 * message-ignoring handler with the channel event registry under those ids. unregisterHandlers
 * undoes the same three steps. Connection commands reach subclasses through handleCommand, and
 * group channel events reach them through CollectionEventForwarder. cleanUp marks the collection
 * disposed, unregisters it and removes it from the registry's collection list.
 */
package app.collection

import app.callbacks.ChannelManager
import app.channel.BaseChannel
import app.channel.ChannelType
import app.profile.BaseChannelCompanion
import app.chat.Member
import app.chat.User
import app.channel.GroupChannel
import app.chat.handler.GroupChannelEventHandler
import app.events2.ActionCallback
import app.events2.EventDispatcher
import app.chat.main.ConnectionManager
import app.chat.main.ManagerFunctionInvoker
import app.helpers.CollectionEventDetail
import sendbird.log.SendbirdLog
import app.message.BaseMessage
import app.sdk.SdkEntry
import app.ui.compose.CursorUtil
import com.sendbird.android.exception.SendbirdException
import commands.AuthenticatedCommand
import commands.ConnectCommand
import commands.DisconnectedCommand
import commands.InternalDisconnectedCommand
import commands.LogoutCommand
import commands.NoOpCommand
import command.Command

/**
 * Subclasses supply every reaction (onResume, setActive, onConnectionChanged and the channel
 * callbacks), and the base only routes events to them; userId is read here only for the creation
 * log.
 */
internal abstract class BaseCollection(
    private val channelManager: ConnectionManager,
    eventRegistry: ChannelManager,
    private val handlerRegistrar: ManagerFunctionInvoker,
    protected val userId: String)
{

    /**
     * Monitor for the lifecycle getter and setter, so a value set on one thread is seen by reads
     * on another.
     */
    val lock = Any()
    // Ten random letters and digits (the SDK's R8 helper c_2.r, written in place).
    val instanceId = (1..10).map { (('0'..'9') + ('a'..'z') + ('A'..'Z')).random() }.joinToString("")
    /**
     * Both handler ids end in instanceId, so each collection registers under its own keys, barring
     * a collision of the random ids, and unregistering one collection leaves another's handlers in
     * place.
     */
    val channelHandlerId = CursorUtil.concatStrings("COLLECTION_CHANNEL_HANDLER_ID_", instanceId)
    /**
     * The handler under this key ignores received messages; registerHandlers and
     * unregisterHandlers must build the key the same way so the removal finds it.
     */
    val feedChannelHandlerId = CursorUtil.concatStrings("COLLECTION_FEED_CHANNEL_HANDLER_ID_", instanceId)
    val eventRegistry: ChannelManager = eventRegistry
    /** The collection's listener of connection commands on the event dispatcher (see handleCommand). */
    protected val eventHandler = ActionCallback { command, notify ->
        handleCommand(command)
        // notify runs only after handleCommand has returned, so the dispatcher is told the command
        // is handled once the subclass reaction is done.
        notify.invoke()
    }
    /**
     * Starts as CREATED; checkInitialized treats CREATED and INITIALIZED_CACHE as not yet usable
     * and DISPOSED as final.
     */
    var lifecycle: CollectionLifecycle = CollectionLifecycle.CREATED
        get() = synchronized(lock) { field }
        set(collectionLifecycle) {
            synchronized(lock) {
                SendbirdLog.debug("set lifeCycle: $collectionLifecycle")
                field = collectionLifecycle
            }
        }

    /**
     * Reads through the synchronized getter, so the answer is a snapshot that another thread may
     * change right after.
     */
    val isDisposed: Boolean
        get() = lifecycle == CollectionLifecycle.DISPOSED

    /**
     * Only the exact INITIALIZED state counts, so a collection in INITIALIZED_CACHE reports false
     * here.
     */
    val isInitialized: Boolean
        get() {
            SendbirdLog.debug("BaseCollection lifecycle: $lifecycle")
            return lifecycle == CollectionLifecycle.INITIALIZED
        }

    init {
        SendbirdLog.debug("Creating collection(${this.javaClass.simpleName}) for user: $userId. InstanceId: $instanceId")
    }

    internal abstract fun onResume()
    internal abstract fun setActive(status: Boolean)
    internal abstract fun onConnectionChanged(isSocketAlive: Boolean)

    /**
     * Takes a url and channelType rather than a channel, because a deletion event carries only
     * those two (see CollectionEventForwarder.onChannelDeleted).
     */
    internal abstract fun onChannelDetailChanged(collectionEventSource: ChannelEventType, 
            eventDetail: CollectionEventDetail, url: String, channelType: ChannelType)

    internal abstract fun onSelfLeftChannel(collectionEventSource: ChannelEventType, eventDetail: CollectionEventDetail, channel: BaseChannel)
    internal open fun onUserEvent(event: BaseChannelCompanion) {}
    internal abstract fun onOtherLeftChannel(collectionEventSource: ChannelEventType, eventDetail: CollectionEventDetail, channel: BaseChannel)
    internal abstract fun onMembersChanged(collectionEventSource: ChannelEventType, channels: List<BaseChannel>)

      // Messages
    internal open fun onMessageReceived(collectionEventSource: ChannelEventType, channel: BaseChannel, message: BaseMessage) {

    }
    internal open fun onReadReceiptChanged(collectionEventSource: ChannelEventType,
            channel: BaseChannel, timestamp: Long) {

    }
    internal open fun onMessagesUpdated(collectionEventSource: ChannelEventType,
            channel: BaseChannel, messages: List<BaseMessage>) {

    }

    /**
     * Must be paired with unregisterHandlers, which undoes each of these three steps with the same
     * eventHandler object and the same two ids.
     */
    open internal fun registerHandlers() {
        // The registrar hands over the event dispatcher (DispatcherAction kind 0: add the listener).
        handlerRegistrar({ dispatcher: Any? -> (dispatcher as EventDispatcher).addListener(eventHandler); Unit })
        // ChannelEventForwarder's kind 0 and ChannelMessageNoopHandler's kind 0, written in place
        // (their other kinds serve the message collections, which are not in the build).
        eventRegistry.registerHandler(channelHandlerId, CollectionEventForwarder(this))
        // Registered under the feed key; its onMessageReceived is empty, so messages arriving
        // through that key never reach the collection.
        eventRegistry.registerHandler(feedChannelHandlerId, object : app.chat.handler.ChannelEventHandler() {
            override fun onMessageReceived(channel: BaseChannel, message: BaseMessage) {}
        })
    }

    /**
     * AuthenticatedCommand is tested first and resumes the collection; the other listed commands
     * go to onConnectionChanged or setActive, and any command not named here is ignored.
     */
    internal open fun handleCommand(command: Command) {
        if (command is AuthenticatedCommand) {
            this.onResume()
        } else when (command) {
            is LogoutCommand -> {
                this.onConnectionChanged(true)
            }
            is InternalDisconnectedCommand, is NoOpCommand -> {
                this.onConnectionChanged(false)
            }
            is ConnectCommand, is DisconnectedCommand -> {
                this.setActive(command is DisconnectedCommand)
            }
        }
    }

    internal open fun unregisterHandlers() {
        SendbirdLog.debug("unregister")
        // Removes the very eventHandler instance that registerHandlers added, so the listener is
        // found by that object.
        handlerRegistrar({ dispatcher: Any? -> (dispatcher as EventDispatcher).removeListener(eventHandler); Unit })
        eventRegistry.unregisterHandler(channelHandlerId, true)
        eventRegistry.unregisterHandler(feedChannelHandlerId, true)
    }

    internal open fun cleanUp(force: Boolean) {
        // The lifecycle turns DISPOSED before handlers are removed, so checkInitialized already
        // throws 800600 while unregistering is still running.
        this.lifecycle = CollectionLifecycle.DISPOSED
        this.unregisterHandlers()
        SendbirdLog.debug("removeCollection. collections: $instanceId")
        // Locks on the registry's collections list itself, so this removal cannot interleave with
        // other code that synchronizes on that list.
        synchronized(eventRegistry.collections) {
            eventRegistry.collections.remove(this)
        }
    }

    /** Disposes the collection: it stops following events and its handler is no longer called. */
    fun dispose(notify: Boolean = true) = cleanUp(notify)

    /**
     * DISPOSED throws code 800600, CREATED and INITIALIZED_CACHE throw 800100, and any other state
     * falls into the empty else and returns without error.
     */
    @Throws(SendbirdException::class)
    internal fun checkInitialized() {
        if (!this.isInitialized) {
            when (this.lifecycle) {
                CollectionLifecycle.DISPOSED -> throw SendbirdException("Collection has been disposed.", 800600)
                CollectionLifecycle.INITIALIZED_CACHE, CollectionLifecycle.CREATED -> throw SendbirdException("Collection has not been initialized.", 800100)
                else -> {}
            }
        }
    }

    companion object {
        /**
         * Shared by the forwarder's user-left path to decide whose leave an event reports.
         */
        @JvmStatic
        fun handleLeaveChannel(collection: BaseCollection, collectionEventSource: ChannelEventType, detail: CollectionEventDetail,
                channel: BaseChannel, user: User) {
            SendbirdLog.debug("onLeaveChannel() source: $collectionEventSource, detail: $detail, channel: ${channel.url}, user: ${user.userId}")
            val currentUserId = SdkEntry.getCurrentUser()?.userId
            // With no signed-in user the id is null and the event always goes to
            // onOtherLeftChannel; with current user "u1" and leaving user "u1" it goes to
            // onSelfLeftChannel instead.
            if (currentUserId != null && currentUserId == user.userId) {
                collection.onSelfLeftChannel(collectionEventSource, detail, channel)
                return
            } else {
                collection.onOtherLeftChannel(collectionEventSource, detail, channel)
                return
            }
        }
    }
}

/**
 * ChannelEventForwarder's kind 0 (app/collection2 in left-out), written in place: channel events of
 * group channels go to the collection with their source and detail.
 */
internal class CollectionEventForwarder(private val target: BaseCollection) : GroupChannelEventHandler() {
    /**
     * Events from channels that are not GroupChannel are dropped here and in the other channel
     * checks, so the collection hears only about group channels.
     */
    override fun onMessageReceived(channel: BaseChannel, message: BaseMessage) {
        if (channel is GroupChannel) target.onMessageReceived(ChannelEventType.EVENT_MESSAGE_RECEIVED, channel, message)
    }

    override fun onChannelChanged(channel: BaseChannel) {
        if (channel is GroupChannel) target.onOtherLeftChannel(ChannelEventType.EVENT_CHANNEL_CHANGED, NotificationTargetType.CHANNEL_CHANGED, channel)
    }

    override fun onChannelDeleted(channelUrl: String, channelType: ChannelType) {
        // Only the url and type remain after deletion, so the filter is on channelType: every type
        // except OPEN is forwarded.
        if (channelType != ChannelType.OPEN) {
            target.onChannelDetailChanged(ChannelEventType.EVENT_CHANNEL_DELETED, NotificationTargetType.CHANNEL_DELETED, channelUrl, channelType)
        }
    }

    override fun onChannelHidden(channel: BaseChannel) {
        if (channel is GroupChannel) target.onOtherLeftChannel(ChannelEventType.EVENT_CHANNEL_HIDDEN, NotificationTargetType.CHANNEL_HIDDEN, channel)
    }

    /**
     * The channel is already typed GroupChannel here and in the two methods below, so no type
     * check is needed.
     */
    override fun onChannelRead(channel: GroupChannel) =
        target.onOtherLeftChannel(ChannelEventType.EVENT_READ_STATUS_UPDATED, NotificationTargetType.READ_STATUS_UPDATED, channel)

    override fun onUserJoinedChannel(channel: GroupChannel, user: Member) =
        target.onOtherLeftChannel(ChannelEventType.EVENT_USER_JOINED, UserJoinedEvent(user), channel)

    override fun onUserLeftChannel(channel: GroupChannel, user: Member) =
        BaseCollection.handleLeaveChannel(target, ChannelEventType.EVENT_USER_LEFT, UserLeftEvent(user), channel, user)
}
