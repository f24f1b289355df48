package app.util

import app.channel.ChannelSerializer

/** Helpers of the chat SDK copy's local cache. */
internal object CommonUtils {
    /** Reads a value back from the cache's serialized_data; null when the bytes don't hold one. */
    @JvmStatic
    fun <T> deserialize(serializer: ChannelSerializer<T>, data: ByteArray?): T? =
        data?.let { serializer.deserialize(it) }
}
