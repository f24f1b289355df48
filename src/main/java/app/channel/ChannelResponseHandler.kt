/*
 * Each response leads to at most one callback: a success yields a channel built by the cache
 * manager, a failure yields its exception, and any other ApiResult kind is ignored.
 */
package app.channel

import app.callbacks.ChannelManager
import app.chat.handler.ChannelResultCallback
import app.chat.handler.GroupChannelResultCallback
import app.socket.ResponseListener
import app.sdk.util.ApiHelper
import app.sdk.util.ApiResult
import app.sdk.util.ResponseFailure
import app.sdk.util.ResponseSuccess
import app.util.AppHelpers
import com.google.gson.JsonObject

/**
 * Routes a channel API response to a callback. Type 0 expects a GroupChannelResultCallback callback and
 * a group channel. Any other type expects a ChannelResultCallback and an open channel. A callback
 * of the wrong kind throws ClassCastException. The channel goes into the channel cache (the
 * cache manager's getChannelsByType, as ChannelManager.fetchChannel does).
 */
internal class ChannelResponseHandler(
    private val client: ChannelManager,
    private val callback: Any?,
    private val type: Int
) : ResponseListener {
    override fun onResponse(response: ApiResult<*>) {
        when (this.type) {
            0 -> {
                if (response is ResponseSuccess) {
                    // The value is cast to JsonObject, so a success holding anything else throws
                    // ClassCastException before the cache is touched.
                    val json = response.value as JsonObject
                    // Only the first channel built from the one-element list is used; if the cache
                    // manager returns none, a NullPointerException is thrown and no callback runs.
                    val groupChannel = client.channelCacheManager
                        .getChannelsByType(ChannelType.GROUP, listOf(json), true).firstOrNull() as GroupChannel?
                    if (groupChannel != null) {
                        AppHelpers.getBooleanOrDefault(json, "is_created", false)
                        // The success dispatch carries a null error alongside the channel.
                        ApiHelper.dispatchWithStackTrace(
                            callback as GroupChannelResultCallback,
                            ChannelEventDispatcher(groupChannel, null, 0)
                        )
                    } else
                        throw NullPointerException(
                            "null cannot be cast to non-null type com.sendbird.android.channel.GroupChannel"
                        )
                } else if (response is ResponseFailure) {
                    // A failure dispatches a null channel with the response's exception.
                    ApiHelper.dispatchWithStackTrace(
                        callback as GroupChannelResultCallback,
                        ChannelEventDispatcher(null, response.exception, 0)
                    )
                }
            }

            else -> {
                // Same flow as type 0, but the JSON is built as an OPEN channel and the callback
                // must be a ChannelResultCallback.
                if (response is ResponseSuccess) {
                    val json = response.value as JsonObject
                    val openChannel =
                        client.channelCacheManager.getChannelsByType(ChannelType.OPEN, listOf(json), true).firstOrNull() as OpenChannel?
                    if (openChannel != null)
                        // A missing open channel throws NullPointerException, as in the group
                        // branch.
                        ApiHelper.dispatchWithStackTrace(
                            callback as ChannelResultCallback,
                            ChannelEventLambda(openChannel, null, 0)
                        )
                    else throw NullPointerException(
                        "null cannot be cast to non-null type com.sendbird.android.channel.OpenChannel"
                    )
                } else if (response is ResponseFailure) {
                    // Failure hands the exception on with a null channel.
                    ApiHelper.dispatchWithStackTrace(
                        callback as ChannelResultCallback,
                        ChannelEventLambda(null, response.exception, 0)
                    )
                }
            }
        }
    }
}
