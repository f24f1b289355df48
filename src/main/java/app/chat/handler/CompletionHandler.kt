package app.chat.handler

import com.sendbird.android.exception.SendbirdException

/** Told that a request finished: with the error, or null when it succeeded. */
fun interface CompletionHandler {
    fun onResult(e: SendbirdException?)
}
