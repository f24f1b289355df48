package app.filemessage

import app.channel.BaseChannel
import com.sendbird.android.exception.SendbirdException
import app.sdk.util.Either
import app.chat.handler.FileMessageCallback
import app.chat.handler.ResultCallback
import sendbird.log.SendbirdLog as Logger
import app.message2.FileMessage
import app.message2.FileMessage2
import app.message2.MultipleFilesMessage
import app.sdk.util.EitherLeft
import app.sdk.util.EitherRight

internal class FileMessageSentHandler(
    private val client: MessageSender,
    private val channel: BaseChannel,
    private val pendingMessage: FileMessage,
    private val handler: Either<FileMessageCallback, ResultCallback>
) {
    fun onFileMessageSent(result: Either<FileMessage, SendbirdException>, fromFallbackApi: Boolean) {
        Logger.debug("onFileMessageSent(result: $result, fromFallbackApi: $fromFallbackApi)")
        if (result is EitherLeft) {
            val message = result.value
            // A fallback-API result first goes through MessageSender.dispatch. Its completion
            // re-enters with fromFallbackApi false, so the handler is told only on that second
            // pass.
            if (fromFallbackApi) {
                MessageSender.dispatch(
                    channel,
                    client,
                    message
                ) { onFileMessageSent(EitherLeft(message), false) }
            } else {
                // FileMessage2 goes to side a() and MultipleFilesMessage to side b(). An absent
                // side or any other type gets no notice.
                if (message is FileMessage2) {
                    handler.a()?.onResult(message, null)
                } else if (message is MultipleFilesMessage) {
                    handler.b()?.onResult(message, null)
                }
            }
        } else if (result is EitherRight) {
            // Failure handling receives the pending message, not a sent one.
            client.handleSendFailure(
                channel,
                pendingMessage,
                result.value,
                handler
            )
        }
    }
}
