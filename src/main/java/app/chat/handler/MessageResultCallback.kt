package app.chat.handler

import app.message.UserMessage
import com.sendbird.android.exception.SendbirdException

/** Told the result of sending or updating a user message: the message, or the error. */
internal fun interface MessageResultCallback {
    fun onResult(message: UserMessage?, error: SendbirdException?)
}
