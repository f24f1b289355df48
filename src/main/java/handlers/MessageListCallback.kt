package handlers

import app.message.BaseMessage
import com.sendbird.android.exception.SendbirdException

/** Told a page of a channel's messages (BaseChannel.loadMessages), or the error. Written from its caller. */
fun interface MessageListCallback {
    fun onResult(messages: List<BaseMessage>?, e: SendbirdException?)
}
