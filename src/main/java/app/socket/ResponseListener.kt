package app.socket

import app.sdk.util.ApiResult

/** Gets the answer of a command or request the queue sent: the reply, or the failure. */
internal fun interface ResponseListener {
    fun onResponse(response: ApiResult<*>)
}
