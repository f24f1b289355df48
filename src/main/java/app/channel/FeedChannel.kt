/*
 * Represents a feed channel as a BaseChannel that keeps its core data in an embedded GroupChannel
 * built from the same JSON object. Creation time, name and URL read and write through that group
 * channel. parseJson parses the group channel first, then the feed-only category settings.
 * fillJson writes the group channel's fields and then adds the feed type, the filter flag and the
 * category list.
 */
package app.channel

import app.chat.main.ConnectionManager
import json.getObjectListOrDefault
import json.toJsonArray
import app.callbacks.ChannelManager
import app.filemessage.MessageManager
import app.util.AppHelpers
import com.sendbird.android.exception.SendbirdException
import com.google.gson.JsonObject

class FeedChannel internal constructor(
    channelManager: ChannelManager,
    context: ConnectionManager,
    messageManager: MessageManager,
    obj: JsonObject
) : BaseChannel(channelManager, context, messageManager, obj) {
    @JvmField
    val groupChannel: GroupChannel = GroupChannel(channelManager, context, messageManager, obj)

    @JvmField
    var isCategoryFilterEnabled: Boolean = false

    @JvmField
    var categories: List<FeedChannelCategory> = emptyList()

    @JvmField
    var lastMyLastRead: Long = 0

    /**
     * Initializers run in declaration order, so groupChannel and the default values exist before
     * parseJson overwrites them.
     */
    init {
        parseJson(obj)
    }


    /**
     * Delegating to groupChannel keeps these values the same in both objects.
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
        obj.addProperty("channel_type", ChannelType.FEED.value)
        obj.addProperty("is_category_filter_enabled", isCategoryFilterEnabled)
        // Each category becomes an object with id, name and is_default, and an empty list writes
        // an empty array.
        obj.add("categories", categories.map { it -> JsonObject().apply { addProperty("id", it.id); addProperty("name", it.name); addProperty("is_default", it.isDefault) } }.toJsonArray())
        return obj
    }

    override fun toFullString(): String = "FeedChannel(groupChannel=${groupChannel.toFullString()} ${super.toFullString()}, isCategoryFilterEnabled=${isCategoryFilterEnabled}, isLabelEnabled=${groupChannel.isLabelEnabled}, categories=$categories)"

    public override fun parseJson(obj: JsonObject) {
        val gc = this.groupChannel
        gc.parseJson(obj)
        this.isCategoryFilterEnabled = AppHelpers.getBooleanOrDefault(obj, "is_category_filter_enabled", false)
        // A missing key gives an empty list, and any category whose constructor throws
        // SendbirdException is dropped, so one bad entry does not fail the whole parse.
        this.categories = obj.getObjectListOrDefault("categories", emptyList()).mapNotNull { cj ->
            try { FeedChannelCategory(cj) } catch (e: SendbirdException) { null }
        }
        this.lastMyLastRead?.let { last ->
            val hasUnread = last != 0L && last < gc.myLastRead
            // Keeps the group channel's latest myLastRead after each parse.
            this.lastMyLastRead = gc.myLastRead
        }
    }

    override fun toString(): String = "FeedChannel(groupChannel=${groupChannel}) ${super.toString()}, isCategoryFilterEnabled=${isCategoryFilterEnabled}, isLabelEnabled=${groupChannel.isLabelEnabled}, categories=$categories"
}
