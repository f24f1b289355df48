/*
 * Wraps a channel and an exception as a function value that later delivers both to a
 * ChannelResultCallback. Every operation code makes the same onError call.
 */
package app.channel

import app.chat.handler.ChannelResultCallback
import com.sendbird.android.exception.SendbirdException

class ChannelEventLambda(
    @JvmField val channel: OpenChannel?,
    @JvmField val exception: SendbirdException?,
    @JvmField val operation: Int
) : (ChannelResultCallback) -> Unit {

    override fun invoke(callback: ChannelResultCallback) {
        when (this.operation) {
            0 -> callback.onError(this.channel, this.exception)
            1 -> callback.onError(this.channel, this.exception)
            else -> callback.onError(this.channel, this.exception)
        }
    }
}
