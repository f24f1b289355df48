package app.chat.handler

import com.sendbird.android.exception.SendbirdException

/**
 * Result of the chat SDK's initialization: onSuccess when it is ready, onError when it failed, and
 * onCancel when the local cache starts a schema migration (called from the database's onUpgrade).
 */
interface CompletionCallback {
    fun onSuccess()
    fun onCancel()
    fun onError(e: SendbirdException)
}
