/*
 * Wraps FileMessageSentHandler.onFileMessageSent as a two-argument function, so the send result
 * and the fallback flag can be passed anywhere a Function2 is expected. Every kind value,
 * including ones outside DEFAULT and USER, forwards both arguments unchanged to the same call.
 */
package app.filemessage

import com.sendbird.android.exception.SendbirdException
import app.sdk.util.Either
import app.message.BaseMessage

internal class FileMessageSentReference(
    private val receiver: FileMessageSentHandler,
    private val kind: Int) :
    Function2<Either<BaseMessage, SendbirdException>, Boolean, Unit> {
    fun dispatch(
        result: Either<BaseMessage, SendbirdException>,
        fromFallbackApi: Boolean
    ) {
        when (kind) {
            DEFAULT -> receiver.onFileMessageSent(result, fromFallbackApi)
            USER -> receiver.onFileMessageSent(result, fromFallbackApi)
            else -> receiver.onFileMessageSent(result, fromFallbackApi)
        }
    }

    override fun invoke(
        result: Either<BaseMessage, SendbirdException>,
        fromFallbackApi: Boolean
    ) {
        dispatch(result, fromFallbackApi)
    }

    companion object {
        private const val DEFAULT = 0
        private const val USER = 1
    }
}
