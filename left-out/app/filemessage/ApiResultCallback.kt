/*
 * Turns a response-listener result into a MessageQuery callback. On success the value is cast to
 * s_2, wrapped in a MessageQuery and passed to the handler with a null error. On failure the
 * handler gets a null query and the response's exception. A response that is neither success nor
 * failure reaches no callback.
 */
package app.filemessage

import app.channel.UserResultCallback
import com.sendbird.android.shadow.com.google.gson.s_2
import handlers.QueryResultCallback
import app.socket.ResponseListener
import app.message.MessageQuery
import app.sdk.util.ApiResult
import app.sdk.util.ResponseFailure
import app.sdk.util.ResponseSuccess

internal class ApiResultCallback(
    handler: UserResultCallback?,
    private val kind: Int) :
    ResponseListener {
    /**
     * Held as QueryResultCallback. When it is null, both outcomes are dropped without notice.
     */
    private val handler: QueryResultCallback? = handler

    override fun onResponse(response: ApiResult<*>) {
        // Both branches of this check run the same steps, so kind does not change the outcome.
        if (kind != DEFAULT) {
            if (response is ResponseSuccess<*>) {
                // The cast throws ClassCastException if the success value is not an s_2.
                val query = MessageQuery(response.value as s_2)
                if (handler != null) {
                    handler.onResult(query, null)
                }
            } else if (response is ResponseFailure) {
                if (handler != null) {
                    handler.onResult(
                        null,
                        response.exception
                    )
                }
            }
        } else {
            if (response is ResponseSuccess<*>) {
                val query = MessageQuery(response.value as s_2)
                if (handler != null) {
                    handler.onResult(query, null)
                }
            } else if (response is ResponseFailure) {
                if (handler != null) {
                    handler.onResult(
                        null,
                        response.exception
                    )
                }
            }
        }
    }

    companion object {
        private const val DEFAULT = 0
    }
}
