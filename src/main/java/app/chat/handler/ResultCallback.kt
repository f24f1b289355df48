package app.chat.handler

import app.message.MultipleFilesMessage
import com.sendbird.android.exception.SendbirdException

/** Told the result of sending a multiple-files message: the message, or the error. */
fun interface ResultCallback {
    fun onResult(result: MultipleFilesMessage?, error: SendbirdException?)
}
