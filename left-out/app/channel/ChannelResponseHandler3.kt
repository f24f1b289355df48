package app.channel

import app.chat.handler.CompletionHandler
import app.database.queries.ProfileUtils
import app.sdk.CallbackDispatcher
import app.sdk.util.ApiHelper
import app.sdk.util.ApiResult
import app.sdk.util.ResponseFailure
import app.sdk.util.ResponseSuccess
import app.socket2.ResponseListener

/**
 * Type 0 handles freeze, type 1 unfreeze, and anything else refreshes the group channel from the
 * response.
 */
class ChannelResponseHandler3(private val channel: GroupChannel, private val handler: CompletionHandler?, private val type: Int) :
    ResponseListener {
    override fun onResponse(res: ApiResult) {
        when (type) {
            0 -> {
                if (res is ResponseSuccess) {
                    // The local frozen flag changes only after the server succeeds, so a failure
                    // leaves it as it was.
                    channel.isFrozen = true
                    ApiHelper.dispatchWithStackTrace(handler, CallbackDispatcher.CASE_11)
                } else if (res is ResponseFailure) {
                    // Each operation passes its own index so failures route to the matching
                    // callback.
                    ProfileUtils.subscribeWithIndex(res, 13, handler)
                }
            }
            1 -> {
                if (res is ResponseSuccess) {
                    channel.isFrozen = false
                    ApiHelper.dispatchWithStackTrace(handler, CallbackDispatcher.CASE_19)
                } else if (res is ResponseFailure) {
                    ProfileUtils.subscribeWithIndex(res, 20, handler)
                }
            }
            else -> if (res is ResponseSuccess) {
                // The returned channel is not kept; the call runs only for its effect on the
                // cache.
                channel.channelManager.channelCacheManager().createOrUpdateChannel(ChannelType.GROUP, res.value, false, true) as GroupChannel
                ApiHelper.dispatchWithStackTrace(handler, CallbackDispatcher.CASE_12)
            } else if (res is ResponseFailure) {
                ProfileUtils.subscribeWithIndex(res, 14, handler)
            }
        }
    }
}
