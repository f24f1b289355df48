package app.channel

import app.socket.ResponseListener
import app.chat.handler.CompletionHandler
import app.sdk.CallbackDispatcher
import app.channel.ChannelEventDispatcher
import app.events.ChannelEventBlock
import sendbird.log.SendbirdLog
import app.response.JsonResponse
import app.sdk.util.ApiHelper
import app.sdk.util.ApiResult
import app.sdk.util.ResponseFailure
import app.sdk.util.ResponseSuccess
import app.util.AppHelpers
import com.google.gson.JsonObject

/**
 * Applies the server reply to a mark-as-read request. Operation 0 comes from the FeedChannel
 * constructor and 1 from the GroupChannel one, but onResponse branches on the owner's runtime
 * type.
 */
class ReadResponseHandler private constructor(
    @JvmField val operation: Int,
    @JvmField val owner: BaseChannel,
    callback: CompletionHandler?
) : ResponseListener {
    @JvmField
    val broadcast: Boolean = false

    @JvmField
    val callback: CompletionHandler? = callback

    constructor(owner: FeedChannel, callback: CompletionHandler?) : this(0, owner, callback)

    constructor(owner: GroupChannel, callback: CompletionHandler?) : this(1, owner, callback)

    override fun onResponse(result: ApiResult) {
        val callback = this.callback
        val broadcast = this.broadcast
        when (owner) {
            is GroupChannel -> {
                if (result is ResponseSuccess) {
                    // With no current user, or no "ts" in the body, my last read is left alone,
                    // but the unread counts below are still reset.
                    owner.context.currentUser?.let { me ->
                        AppHelpers.getNumberOrNull((result.value as JsonResponse).body, "ts")?.let { ts ->
                            owner.updateMyLastRead(ts.toLong(), me.userId)
                        }
                    }
                    SendbirdLog.debug("unreadMessageCount: ${owner.unreadMessageCount}, broadcast: $broadcast")
                    // Counts are zeroed, cached and broadcast only when something was unread or
                    // broadcast is set. Otherwise only the callback runs.
                    if (owner.unreadMessageCount > 0 || broadcast) {
                        owner.updateUnreadMessageCount(0)
                        owner.updateUnreadMentionCount(0)
                        owner.channelManager.channelCache().upsertChannel(owner, true)
                        owner.channelManager.broadcast(GroupChannelEventBlock(owner, 1), true)
                    }
                    ApiHelper.invokeHandler(callback, CallbackDispatcher.groupMarkAsReadCompleted)
                } else if (result is ResponseFailure) {
                    ChannelEventDispatcher.dispatchFailure(result, 17, callback)
                }
            }
            is FeedChannel -> {
                if (result is ResponseSuccess) {
                    owner.context.currentUser?.let { me ->
                        AppHelpers.getNumberOrNull((result.value as JsonObject).getAsJsonObject(), "ts")?.toLong()?.let { ts ->
                            SendbirdLog.debug("markAsRead prev-myLastRead: ${owner.groupChannel.myLastRead}, ts: $ts")
                            // Listeners hear of it only when updateMyLastRead reports a change, so
                            // an equal or older ts raises no event.
                            if (owner.groupChannel.updateMyLastRead(ts, me.userId)) {
                                owner.notifyMyLastReadUpdated()
                            }
                        }
                    }
                    SendbirdLog.debug("unreadMessageCount: ${owner.groupChannel.unreadMessageCount}, broadcast: $broadcast")
                    if (owner.groupChannel.unreadMessageCount > 0 || broadcast) {
                        owner.groupChannel.updateUnreadMessageCount(0)
                        owner.groupChannel.updateUnreadMentionCount(0)
                        // The FeedChannel itself, not its inner groupChannel, is upserted and
                        // carried in the event.
                        owner.groupChannel.channelManager.channelCache().upsertChannel(owner, true)
                        owner.groupChannel.channelManager.broadcast(ChannelEventBlock(owner, 24), true)
                    }
                    ApiHelper.invokeHandler(callback, CallbackDispatcher.feedMarkAsReadCompleted)
                } else if (result is ResponseFailure) {
                    ChannelEventDispatcher.dispatchFailure(result, 11, callback)
                }
            }
        }
    }
}
