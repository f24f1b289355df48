package app.text

import app.channel.BaseChannel
import app.channel.GroupChannel
import app.extensions.runOnChannel
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/** Helpers for channels and their JSON. */
internal object ChannelChecker {
    /** Applies [block] to the group channel behind [channel] (see runOnChannel). */
    @JvmStatic
    fun setSyncedRange(channel: BaseChannel, block: (GroupChannel) -> Any?): Any? = runOnChannel(channel, block)

    @JvmStatic
    fun dispatch(channel: BaseChannel, block: (GroupChannel) -> Any?): Any? = runOnChannel(channel, block)

    @JvmStatic
    fun asJsonObjectOrNull(element: JsonElement?): JsonObject? =
        if (element != null && element.isJsonObject) element.asJsonObject else null
}
