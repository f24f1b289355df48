package app.channel

import app.callbacks.ChannelManager
import com.google.gson.JsonObject
import json.getStringOrNull
import json.parseJson
import sendbird.log.SendbirdLog

/**
 * Turns a cached value into the bytes of the local cache's serialized_data column and back: its
 * JSON as UTF-8. Reading back gives null when the bytes hold no such value.
 */
internal abstract class ChannelSerializer<T> {
    abstract fun toJson(value: T): JsonObject

    abstract fun fromJson(obj: JsonObject): T?

    fun serialize(value: T): ByteArray = toJson(value).toString().toByteArray(Charsets.UTF_8)

    fun deserialize(data: ByteArray): T? = try {
        fromJson(String(data, Charsets.UTF_8).parseJson().asJsonObject)
    } catch (e: Exception) {
        SendbirdLog.warnException(e)
        null
    }

    /** Channels: "channel_type" picks the class; they are built with the SDK's current channel manager. */
    object Channels : ChannelSerializer<BaseChannel>() {
        override fun toJson(value: BaseChannel): JsonObject = BaseChannel.toJson(value)

        override fun fromJson(obj: JsonObject): BaseChannel? {
            val channelManager = ChannelManager.current(true)
            val context = channelManager.context
            val messageManager = channelManager.messageManager()
            return when (obj.getStringOrNull("channel_type")) {
                ChannelType.GROUP.value -> GroupChannel(channelManager, context, messageManager, obj)
                ChannelType.OPEN.value -> OpenChannel(channelManager, context, messageManager, obj)
                ChannelType.FEED.value -> FeedChannel(channelManager, context, messageManager, obj)
                else -> null
            }
        }
    }
}
