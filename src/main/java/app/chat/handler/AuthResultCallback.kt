package app.chat.handler

import app.chat.User
import com.sendbird.android.exception.SendbirdException

/** Told how a connect or authenticate ended: the user on success, the error otherwise (both may be set when a cached user stands in). */
fun interface AuthResultCallback {
    fun onResult(user: User?, e: SendbirdException?)
}
