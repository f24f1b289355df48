package app.chat.handler

import app.message.MessageQuery
import com.sendbird.android.exception.SendbirdException

/** Told the result of adding or removing a reaction: the reaction event, and the error if it failed. */
fun interface RequestErrorHandler {
    fun onRequestError(reactionEvent: MessageQuery, error: SendbirdException)
}
