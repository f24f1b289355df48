/*
 * A function reference bound to a ChannelManager that builds a channel object from a channel type
 * and its JSON. Calling it is the same as calling createChannelInstance on that manager.
 */
package app.handlers

import app.callbacks.ChannelManager
import app.channel.BaseChannel
import app.channel.ChannelType
import app.channel.FeedChannel
import app.channel.GroupChannel
import app.channel.OpenChannel
import com.google.gson.JsonObject
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ChannelFactoryFunction(channelManager: Any?) : FunctionReferenceImpl(
    2,
    channelManager,
    ChannelManager::class.java,
    "createChannelInstance",
    "createChannelInstance\$sendbird_release(Lcom/sendbird/android/channel/ChannelType;Lcom/sendbird/android/shadow/com/google/gson/JsonObject;)Lcom/sendbird/android/channel/BaseChannel;",
    0
), Function2<ChannelType, JsonObject, Any?> {
    /**
     * Chooses by enum ordinal: 0 builds an OpenChannel, 1 a GroupChannel and 2 a FeedChannel, each
     * given the manager, its context, its message manager and the JSON; any other ordinal throws.
     */
    override fun invoke(type: ChannelType, obj: JsonObject): BaseChannel {
        // The bound receiver must be a ChannelManager, or this cast throws ClassCastException.
        val manager = this.receiver as ChannelManager
        val context = manager.context
        return when (type.ordinal) {
            0 -> OpenChannel(manager, context, manager.messageManager(), obj)
            1 -> GroupChannel(manager, context, manager.messageManager(), obj)
            2 -> FeedChannel(manager, context, manager.messageManager(), obj)
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
