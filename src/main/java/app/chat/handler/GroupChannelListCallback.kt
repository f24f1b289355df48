package app.chat.handler

import app.channel.GroupChannel
import com.sendbird.android.exception.SendbirdException

/** Answers a group channel list load: the channels, or the error. Written from GroupChannelCollection.loadMore's callers. */
fun interface GroupChannelListCallback {
    fun onResult(channels: List<GroupChannel>?, e: SendbirdException?)
}
