// The rest of app.channel.OpenChannel (src/main/java/app/channel/OpenChannel.kt): fetching its
// participants and the channel itself. They wait on the request queue (RequestQueueImpl with
// ChannelCommand), the channel manager's worker (GetChannelTask) and the SDK main (SdkEntry), which
// are not in the build yet. Open channels are not used by the app's chat (group channels only).
package app.channel

import app.callbacks.ChannelManager
import app.chat.User
import app.chat.handler.ChannelResultCallback
import app.chat.handler.CompletionHandler
import app.chat.main.ConnectionManager
import app.command.ChannelCommand
import app.filemessage.MessageManager
import app.sdk.ErrorDispatcher
import app.sdk.SdkEntry
import app.sdk.util.ApiHelper
import app.text.ChannelChecker
import com.bumptech.glide.f_2
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdInvalidArgumentsException
import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap
import json.getArrayOrNull
import json.getIntegerOrNull
import json.getStringOrNull
import json.putValue
import json.toJsonArray
import requests.RequestQueueImpl
import sendbird.log.SendbirdLog

/**
 * Fetches an open channel's participants and reloads the channel itself. fetchMembers sends a
 * ChannelCommand for the channel's url to the request queue, passing forceUpdate through, and the
 * response goes to ChannelResponseHandler2 along with the caller's handler. refreshChannel and the
 * static fetchChannel first reject an empty url, then run a GetChannelTask of type OPEN on the
 * channel manager's worker executor. In both, failures reach the handler through
 * ApiHelper.dispatchWithStackTrace rather than a throw.
 */
class OpenChannel {
    fun fetchMembers(forceUpdate: Boolean, handler: CompletionHandler?) {
        // The cast below assumes the context's queue is a RequestQueueImpl; any other queue type
        // throws ClassCastException.
        val command = ChannelCommand(url, 0)
        val req = context.getRequestQueue()

        (req as RequestQueueImpl).send(forceUpdate, command, ChannelResponseHandler2(this, handler, 1))
    }

    fun refreshChannel(handler: CompletionHandler?) {
        val channelType = ChannelType.OPEN
        val channelUrl = url
        // An empty url never reaches the worker: the handler gets a
        // SendbirdInvalidArgumentsException and nothing else runs.
        if (channelUrl.isEmpty()) {
            val e = SendbirdInvalidArgumentsException("channelUrl shouldn't be empty.")
            SendbirdLog.logWarning(e.message)
            ApiHelper.dispatchWithStackTrace(handler, ErrorDispatcher(e, 5))
        } else {
            val manager = channelManager
            // When the submit returns null the task was not queued, so the handler gets a
            // SendbirdException in place of a result.
            if (f_2.submitOrNull(manager.workerExecutor, GetChannelTask(manager, channelType, channelUrl, false, handler, 3)) == null) {
                val e = SendbirdException("Couldn't handle getChannel() in worker.", 800220)
                ApiHelper.dispatchWithStackTrace(handler, ErrorDispatcher(e, 5))
            }
        }
    }

    companion object {
        @JvmStatic
        fun fetchChannel(
            channelUrl: String,
            handler: ChannelResultCallback?
        ) {
            // Unlike refreshChannel, this builds the task with the fourth argument true and
            // reports errors through ChannelResultAction with a null channel, matching the
            // ChannelResultCallback shape.
            val channelManager = SdkEntry.getInstance(true).getChannelManager()
            val channelType = ChannelType.OPEN
            if (channelUrl.isEmpty()) {
                val e = SendbirdInvalidArgumentsException("channelUrl shouldn't be empty.")
                SendbirdLog.logWarning(e.message)
                ApiHelper.dispatchWithStackTrace(handler, ChannelResultAction(null, e, 1))
            } else if (f_2.submitOrNull(
                    channelManager.workerExecutor,
                    GetChannelTask(channelManager, channelType, channelUrl, true, handler, 2)
                ) == null
            ) {
                val e = SendbirdException("Couldn't handle getChannel() in worker.", 800220)
                ApiHelper.dispatchWithStackTrace(handler, ChannelResultAction(null, e, 1))
            }
        }
    }
}
