// The rest of app.channel.BaseChannel (src/main/java/app/channel/BaseChannel.kt): its REST and
// message-sending members. They wait on the chat SDK copy's API client (context.apiClient with
// ChannelInfoRequest, Add/RemoveOperatorsRequest, MessageListRequest), on MessageManagerImpl
// (app/filemessage/MessageSender) and on the request queue (RequestQueueImpl, EditMessageCommand),
// which are not in the build yet. Move them back into the class when those are (sendUserMessage is
// in the build, on MessageSender, and so are sendFileMessage and updateUserMessage).
package app.channel

import app.chat.handler.FileMessageCallback
import callbacks.MessageCallback
import com.sendbird.android.exception.SendbirdConnectionRequiredException
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdNotSupportedException
import com.sendbird.android.params.FileMessageCreateParams
import com.sendbird.android.params.UserMessageCreateParams
import com.sendbird.android.params.UserMessageUpdateParams
import com.sendbird.android.shadow.com.google.gson.JsonObject
import app.command.EditMessageCommand
import handlers.MessageListCallback
import handlers.OperatorResultCallback
import hashing.HashUtils
import app.sendbird.request.MessageListRequest
import java.io.File
import json.addIf
import json.getBooleanOrDefault
import json.getJsonObjectOrDefault
import json.getLongOrDefault
import json.getLongOrNull
import json.getStringOrDefault
import json.toJsonObject
import json.toStringMap
import sendbird.log.SendbirdLog as Logger
import app.callbacks.ChannelInfo
import app.callbacks.ChannelManager
import app.message2.FileMessage as FileMessage2
import app.message2.UserMessage
import app.filemessage.CommandResultHandler
import app.filemessage.MessageManager
import messaging.MessageManagerImpl
import messaging.MessageResponseHandler
import network.enqueue
import network.submit
import operators.AddOperatorsRequest
import operators.RemoveOperatorsRequest
import params.MessageListParams
import query.ChannelInfoRequest
import queue.RequestQueueImpl
import app.chat.main.ConnectionManager
import app.chat.User2 as User
import app.sdk.util.ApiHelper
import util.CachedVersion
import util.DelegatingFileCallback
import app.sdk.util.EitherRight
import app.sdk.util.ResponseFailure
import app.sdk.util.ResponseSuccess
import app.sdk.util.RetryCallback
import util.SafeFileCallback
import app.sdk.util.VersioningCache

abstract class BaseChannel {
    @Throws(SendbirdException::class)
    fun refresh(): ChannelInfo {
        // The third argument tells the request whether this is an open channel.
        val request = ChannelInfoRequest(context.currentUser, url, this is OpenChannel)
        // A failed response surfaces as its exception, not as a return value.
        val result = context.apiClient.submit(request).get()
        return when (result) {
            is ResponseSuccess -> {
                val info = ChannelInfo(result.value)
                if (this is GroupChannel) {
                    // Mute state and the cache write happen only for a group channel while
                    // context.currentUser is set. Otherwise the info is just returned.
                    context.currentUser?.let { me ->
                        setMuted(me, info.isMuted)
                        channelManager.cache().put(this, true)
                    }
                }
                info
            }
            is ResponseFailure -> throw result.exception
        }
    }

    fun addOperators(userIds: List<String>, completionCallback: OperatorResultCallback?) {
        ensureNotFeed()
        if (userIds.isEmpty()) {
            // An empty list completes at once with a null error and sends no request.
            ApiHelper.dispatchWithStackTrace(completionCallback) { it.onResult(null) }
            return
        }
        val request = AddOperatorsRequest(this is OpenChannel, url, userIds, context.currentUser)
        context.apiClient.enqueue(request, OperatorsResponseHandler(completionCallback, 0))
    }

    fun removeOperators(userIds: List<String>, completionCallback: OperatorResultCallback?) {
        ensureNotFeed()
        if (userIds.isEmpty()) {
            ApiHelper.dispatchWithStackTrace(completionCallback) { it.onResult(null) }
            return
        }
        val request = RemoveOperatorsRequest(this is OpenChannel, url, userIds, context.currentUser)
        context.apiClient.enqueue(request, OperatorsResponseHandler(completionCallback, 1))
    }

    fun loadMessages(anchorMessageId: Long, params: MessageListParams, callback: MessageListCallback?) {
        val idOrTimestamp = EitherRight(anchorMessageId)
        // The request is built from a copy, so later changes the caller makes to params do not
        // reach it.
        val newParams = params.copy()
        val handler = MessageListHandler(callback)
        val manager = messageManager as MessageManagerImpl
        val request = MessageListRequest(this is OpenChannel, url, 0L, idOrTimestamp, newParams)
        manager.context.apiClient.enqueue(request, MessageResponseHandler(manager, this, handler, 3))
    }

    fun resendFileMessage(fileMessage: FileMessage2, file: File?, completionCallback: FileMessageCallback?): FileMessage2 {
        ensureNotFeed()
        // Delegating and safe callbacks are rewrapped in their own type. Any other callback,
        // including null, goes into RetryCallback.
        val handlerCallback: FileMessageCallback = if (completionCallback is DelegatingFileCallback) DelegatingFileCallback(completionCallback) else if (completionCallback is SafeFileCallback) SafeFileCallback(completionCallback) else RetryCallback(completionCallback, 0)
        val manager = messageManager as MessageManagerImpl

        // verify message.
        var message = fileMessage
        // When validation fails, the callback gets the exception and the caller gets the original
        // message back. Otherwise the message returned by the manager replaces it.
        val exception = manager.validateResend(this, message)
        if (exception != null) {
            handlerCallback.onResult(null, exception)
        } else {
            message = manager.resendFileMessage(this, message, file, handlerCallback)
        }
        return message
    }

    fun resendUserMessage(userMessage: UserMessage, completionCallback: MessageCallback?): UserMessage {
        ensureNotFeed()
        val callback = MeasurementReceiver(completionCallback, 1)
        val manager = messageManager as MessageManagerImpl

        // verify message.
        var message = userMessage
        // Same rule as resendFileMessage: on a validation error the input message is returned.
        val exception = manager.validateResend(this, message)
        if (exception != null) {
            callback.onResult(null, exception)
        } else {
            message = manager.resendUserMessage(this, message, callback)
        }
        return message
    }

}
