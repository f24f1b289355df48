package app.chat.handler

import app.message.FileMessage
import com.sendbird.android.exception.SendbirdException

/** Told the result of sending a file message: the sent message, or the error (with the failed message). */
internal fun interface FileMessageCallback {
    fun onResult(message: FileMessage?, error: SendbirdException?)
}
