/*
 * Sends the pending user message through the client's request queue and blocks until it is
 * answered. fetch builds a UserMessageRequest from whether the channel is an OpenChannel, the
 * channel URL, the request id, the params and the current user. It waits on the queue's future,
 * then maps success to an AdminMessageCommand built from the reply text and failure to the reply's
 * exception.
 */
package app.filemessage

import app.channel.BaseChannel
import app.channel.OpenChannel
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.params.UserMessageCreateParams
import app.command.AdminMessageCommand
import app.command.ResultProvider
import app.message.UserMessage
import app.queue.RequestQueueImpl
import app.sendbird.request.UserMessageRequest
import app.sdk.util.ApiResult
import app.sdk.util.ResponseFailure
import app.sdk.util.ResponseSuccess

/**
 * Blocking sender of a user message request: the fallback API of a MESG command (MessageSender
 * named it UserMessageSentHandler).
 */
internal class SyncMessageSender(
    private val client: MessageSender,
    private val channel: BaseChannel,
    private val pendingMessage: UserMessage,
    private val params: UserMessageCreateParams
) : ResultProvider {

    @Throws(SendbirdException::class)
    override fun fetch(): AdminMessageCommand {
        val params = this.params
        val client = this.client
        val channel = this.channel
        val pendingMessage = this.pendingMessage

        // get() blocks the calling thread. Any exception from the queue cast, the send or the wait
        // is rethrown as a SendbirdException with code 0 and the original exception attached.
        val result: ApiResult<*> = try {
            val requestQueue = client.context.requestQueue as RequestQueueImpl
            // A null request id becomes an empty string inside the request, but it is passed
            // unchanged as the queue's second argument.
            requestQueue.send(
                UserMessageRequest(
                    channel is OpenChannel,
                    channel.url,
                    pendingMessage.requestId ?: "",
                    params,
                    client.context.currentUser,
                ),
                pendingMessage.requestId
            )
                .get()
        } catch (e: Exception) {
            throw SendbirdException(0, e)
        }

        if (result is ResponseSuccess<*>) {
            // The reply (the sent message) stands for MESG's ack.
            return AdminMessageCommand(result.value.toString(), true, 3)
        } else if (result is ResponseFailure) {
            throw result.exception
        } else {
            // Any other ApiResult ends in NoWhenBranchMatchedException, so fetch either returns a
            // command or throws.
            throw NoWhenBranchMatchedException()
        }
    }
}
