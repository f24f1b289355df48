package app.chat.handler

import app.channel.GroupChannel
import com.sendbird.android.exception.SendbirdException

/** Told the group channel that was fetched, created or changed, or the error (then the channel is null). */
fun interface GroupChannelResultCallback {
    fun onResult(channel: GroupChannel?, error: SendbirdException?)
}
