/*
 * Turns an ApiResult into the outcome of one of five request kinds, chosen by the type code. The
 * three untyped constructor values are cast to whatever that kind needs. On success a kind updates
 * local state (the push trigger option, a removed open channel, cached message changes) or parses
 * the data, then reports to the caller's handler. On failure the handler gets the error, either
 * directly or through ProfileUtils with a numeric index. Any type other than 0 to 3 falls to the
 * last branch, which relays to a wrapped listener or to the request queue's failure handling.
 */
package app.channel

import app.chat.handler.CompletionHandler
import app.chat.handler.MessageCallback
import app.chat.handler.ResultHandler
import app.command.BaseCommand
import app.database.queries.ProfileUtils
import app.filemessage.MessageSender
import app.sdk.CallbackDispatcher
import app.sdk.util.ApiHelper
import app.sdk.util.ApiResult
import app.sdk.util.ResponseFailure
import app.sdk.util.ResponseSuccess
import app.socket.ResponseListener
import changelog.MessageUpdate
import cleanup.ChannelDeleter
import requests.RequestQueueImpl

internal class ResponseDispatcher(
    private val obj1: Any?,
    private val obj2: Any,
    private val obj3: Any?,
    private val type: Int
) : ResponseListener {
    /**
     * A result that is neither ResponseSuccess nor ResponseFailure produces no callback in any
     * branch.
     */
    override fun onResponse(res: ApiResult) {
        when (type) {
            0 -> {
                val groupChannel = obj1 as GroupChannel
                val pushPref = obj2 as PushTriggerOption
                val handler: CompletionHandler? = obj3 as CompletionHandler?
                if (res is ResponseSuccess) {
                    // The option is stored locally only after the server accepts it, so a failed
                    // request leaves the previous value in place.
                    groupChannel.myPushTriggerOption = pushPref
                    ApiHelper.dispatchWithStackTrace(handler, CallbackDispatcher.CASE_17)
                } else if (res is ResponseFailure) {
                    ProfileUtils.subscribeWithIndex(res, 18, handler)
                }
            }
            1 -> {
                val s = obj1 as String
                val openChannel = obj2 as OpenChannel
                val handler = obj3 as CompletionHandler?
                if (res is ResponseSuccess) {
                    // The channel is removed by the URL held in obj1, both through ChannelDeleter
                    // and from the cache manager, before the handler is told.
                    ChannelDeleter.removeChannel(s)
                    openChannel.channelManager.channelCacheManager().deleteChannel(s, false)
                    ApiHelper.dispatchWithStackTrace(handler, CallbackDispatcher.CASE_22)
                } else if (res is ResponseFailure) {
                    ProfileUtils.subscribeWithIndex(res, 23, handler)
                }
            }
            2 -> {
                val messageSender = obj1 as MessageSender
                val channel = obj2 as BaseChannel
                val handler = obj3 as MessageCallback?
                if (res is ResponseSuccess) {
                    val messageUpdate = MessageUpdate.parse(
                        messageSender.context, messageSender.channelManager, channel, res.value
                    )
                    // Updated messages are always upserted, but deleted IDs are removed from the
                    // cache only when the channel supports message caching.
                    messageSender.channelManager.channelCacheManager().upsertMessages(channel, messageUpdate.updatedMessages)
                    if (channel.isMessageCacheSupported()) {
                        messageSender.channelManager.channelCacheManager().deleteMessagesByIds(channel.getUrl(), messageUpdate.deletedMessageIds)
                    }
                    handler?.onResult(
                        messageUpdate.updatedMessages,
                        messageUpdate.deletedMessageIds,
                        messageUpdate.hasMore,
                        messageUpdate.token,
                        null
                    )
                } else if (res is ResponseFailure) {
                    // On failure every data slot is null and hasMore is false, so only the
                    // exception argument carries information.
                    handler?.onResult(
                        null,
                        null,
                        false,
                        null,
                        res.exception
                    )
                }
            }
            3 -> {
                val messageSender2 = obj1 as MessageSender
                val baseChannel = obj2 as BaseChannel
                val handler2 = obj3 as ResultHandler?
                if (res is ResponseSuccess) {
                    val messagesArrayList = messageSender2.parseMessages(
                        baseChannel, false, false, res.value, true
                    )
                    // Only the parsed message list reaches the handler, with null as the error.
                    handler2?.onResult(messagesArrayList.messages, null)
                } else if (res is ResponseFailure) {
                    handler2?.onResult(null, res.exception)
                }
            }
            else -> {
                val handler3 = obj1 as ResponseListener?
                val reqQueue = obj2 as RequestQueueImpl
                val cmd = obj3 as BaseCommand
                if (res is ResponseSuccess) {
                    handler3?.onResponse(res)
                } else if (res is ResponseFailure) {
                    // The failure is passed with the originating command and the wrapped listener,
                    // so the queue decides what the listener finally receives.
                    reqQueue.onRequestFailed(res.exception, cmd, handler3)
                }
            }
        }
    }
}
