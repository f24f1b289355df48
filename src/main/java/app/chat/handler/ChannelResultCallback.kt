package app.chat.handler

import app.channel.OpenChannel
import com.sendbird.android.exception.SendbirdException

/** Told the open channel that was fetched or changed, or the error (then the channel is null). */
fun interface ChannelResultCallback {
    fun onError(channel: OpenChannel?, error: SendbirdException?)
}
