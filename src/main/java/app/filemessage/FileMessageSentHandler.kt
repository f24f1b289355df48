/*
 * Routes the outcome of sending a file message to the caller's callback. A sent FileMessage goes
 * to the Left FileMessageCallback and a MultipleFilesMessage to the Right ResultCallback, each
 * with a null error. A failure goes to the client's handleSendFailure along with the channel, the
 * pending message and the whole handler Either.
 */
package app.filemessage

import app.channel.BaseChannel
import com.sendbird.android.exception.SendbirdException
import app.sdk.util.Either
import app.chat.handler.FileMessageCallback
import app.chat.handler.ResultCallback
import sendbird.log.SendbirdLog
import app.message.BaseFileMessage
import app.message.BaseMessage
import app.message.FileMessage
import app.message.MultipleFilesMessage
import app.sdk.util.EitherLeft
import app.sdk.util.EitherRight

internal class FileMessageSentHandler(
    private val client: MessageSender,
    private val channel: BaseChannel,
    private val pendingMessage: BaseFileMessage,
    private val handler: Either<FileMessageCallback?, ResultCallback>
) {
    fun onFileMessageSent(result: Either<BaseMessage, SendbirdException>, fromFallbackApi: Boolean) {
        SendbirdLog.debug("onFileMessageSent(result: $result, fromFallbackApi: $fromFallbackApi)")
        if (result is EitherLeft) {
            val message = result.value
            // A fallback-API result re-enters this method with the flag false, so it ends in the
            // same callback dispatch as a direct result.
            if (fromFallbackApi) {
                // The fallback API's dispatch (MessageSender.dispatch with its DispatchTask) is
                // out with the fallback sender; no FILE command answers from it here.
                onFileMessageSent(EitherLeft(message), false)
            } else {
                // If the message type and the handler side do not match, the as? cast gives null
                // and no callback runs. A message of any other type is ignored in the same way.
                if (message is FileMessage) {
                    (handler as? EitherLeft)?.value?.onResult(message, null)
                } else if (message is MultipleFilesMessage) {
                    (handler as? EitherRight)?.value?.onResult(message, null)
                }
            }
        } else if (result is EitherRight) {
            client.handleSendFailure(
                channel,
                pendingMessage,
                result.value,
                handler
            )
        }
    }
}
