package app.channel

import app.chat.main.ConnectionManager
import app.chat.main.EventDispatcherLambda
import app.collection2.FeedChannelCollection
import app.core.ConnectionManagerHolder
import app.json.JsonUtils
import sendbird.log.SendbirdLog
import app.manager.ChannelHandlerBlock
import app.callbacks.ChannelManager
import app.message2.MessageUpdate
import app.filemessage.MessageManager
import params.MessageListParams
import app.tasks.ChannelTaskRunnable
import app.util.AppHelpers
import app.viewmodel.FeedMessageCollectionHandler
import com.bumptech.glide.f_2
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.shadow.com.google.gson.JsonObject

/**
 * Feed channel whose url, name, createdAt and read state live in an inner GroupChannel built from
 * the same JSON.
 */
class FeedChannel(
    channelManager: ChannelManager,
    context: ConnectionManager,
    messageManager: MessageManager,
    obj: JsonObject
) : BaseChannel(channelManager, context, messageManager, obj) {
    /**
     * Declared above the init block so it is set before parseJson reads it. Moving it below would
     * leave it null there.
     */
    @JvmField
    val groupChannel: GroupChannel = GroupChannel(channelManager, context, messageManager, obj)

    @JvmField
    var isCategoryFilterEnabled: Boolean = false

    @JvmField
    var categories: List<FeedChannelCategory> = emptyList()

    /**
     * Read timestamp as of the last parse or notify. 0 means none seen yet and suppresses the
     * first notification.
     */
    @JvmField
    var lastMyLastRead: Long = 0

    init {
        parseJson(obj)
    }

    fun createMessageCollection(messageListParams: MessageListParams, handler: FeedMessageCollectionHandler?): FeedChannelCollection {
        val cm = ConnectionManagerHolder.getMain(true)
        val copiedParams = messageListParams.copy()
        val eventLogger = cm.channelManager()
        val eventDispatcher = EventDispatcherLambda(cm, 2)

        // Non-positive page sizes are set to 40 on both sides.
        if (copiedParams.previousResultSize <= 0) {
            SendbirdLog.warning("-- warning (previous size is set the default value)")
            copiedParams.previousResultSize = 40
        }
        if (copiedParams.nextResultSize <= 0) {
            SendbirdLog.warning("-- warning (next size is set the default value)")
            copiedParams.nextResultSize = 40
        }

        val collection = FeedChannelCollection(
            eventLogger.context,
            eventLogger,
            eventLogger.messageManager(),
            eventDispatcher,
            eventLogger.context.currentUser?.userId ?: "no_user",
            this,
            copiedParams,
            eventLogger.syncManager
        )
        // The handler is attached only if the collection is not disposed. The collection is still
        // registered and returned either way.
        if (collection.isDisposed()) {
            SendbirdLog.warning("MessageCollectionHandler is not set because collection has been disposed")
        } else {
            collection.messageCollectionHandler = handler
        }
        // The collections list is shared, so additions hold its monitor.
        synchronized(eventLogger.collections) {
            eventLogger.collections.add(collection)
        }
        return collection
    }

    fun notifyMyLastReadUpdated() {
        SendbirdLog.dev(">> FeedChannel::notifyMyLastReadUpdated()")

        // One value is used for the stored field, the cache receipt and the event, so all three
        // agree. The next parseJson compares against it.
        val lastMyLastRead = groupChannel.myLastRead
        this.lastMyLastRead = lastMyLastRead

        val context = this.channelManager
        context.channelCache().updateReceipt(url, lastMyLastRead, MessageUpdate.READ)

        val eventDispatcher = ChannelHandlerBlock(this, lastMyLastRead, 1)
        val dispatcher = context.handlerDispatcher
        dispatcher.dispatch(eventDispatcher)
    }
    /**
     * These properties read and write groupChannel, so both objects stay in step.
     */
    override var createdAt: Long
        get() = this.groupChannel.createdAt
        set(value) {
            this.groupChannel.createdAt = value
        }

    override var name: String
        get() = this.groupChannel.name
        set(value) {
            this.groupChannel.name = value
        }

    override var url: String
        get() = this.groupChannel.url
        set(value) {
            this.groupChannel.url = value
        }

    @Synchronized
    public override fun fillJson(obj: JsonObject): JsonObject {
        groupChannel.fillJson(obj)
        // Written after groupChannel.fillJson so the FEED type replaces whatever that call set.
        obj.addProperty("channel_type", ChannelType.FEED.value)
        obj.addProperty("is_category_filter_enabled", isCategoryFilterEnabled)
        obj.add("categories", JsonUtils.toJsonArray(categories.map { it -> JsonObject().apply { addProperty("id", it.id); addProperty("name", it.name); addProperty("is_default", it.isDefault) } }))
        return obj
    }

    override fun toFullString(): String = "FeedChannel(groupChannel=${groupChannel.toFullString()} ${super.toFullString()}, isCategoryFilterEnabled=${isCategoryFilterEnabled}, isLabelEnabled=${groupChannel.isLabelEnabled}, categories=$categories)"

    public override fun parseJson(obj: JsonObject) {
        val gc = this.groupChannel
        gc.parseJson(obj)
        this.isCategoryFilterEnabled = AppHelpers.getBooleanOrDefault(obj, "is_category_filter_enabled", false)
        // A category that throws SendbirdException while parsing is dropped. The rest are kept.
        this.categories = AppHelpers.getListOrDefault(obj, "categories", emptyList<JsonObject>()).mapNotNull { cj ->
            try { FeedChannelCategory(cj) } catch (e: SendbirdException) { null }
        }
        // Example: with last 100 and gc.myLastRead 150, listeners are notified. With last 0 or
        // 150, they are not. The field becomes 150 in every case.
        this.lastMyLastRead?.let { last ->
            val hasUnread = last != 0L && last < gc.myLastRead
            this.lastMyLastRead = gc.myLastRead
            // Notifies listeners when my last read moved forward since the previous update.
            if (hasUnread) f_2.m0("ntf-mlr", ChannelTaskRunnable(this, 7))
        }
    }

    override fun toString(): String = "FeedChannel(groupChannel=${groupChannel}) ${super.toString()}, isCategoryFilterEnabled=${isCategoryFilterEnabled}, isLabelEnabled=${groupChannel.isLabelEnabled}, categories=$categories"
}
