package app.filemessage

import app.command.FileCommand
import app.message.BaseFileMessage
import app.message.BaseMessage
import app.sdk.util.Either
import com.sendbird.android.exception.SendbirdException

/**
 * Holds a pending file message, its command (mutable, may be null) and the handler that receives
 * the result.
 */
internal data class PendingItem(
        val pendingMessage: BaseFileMessage,
        val useFallbackApi: Boolean,
        var command: FileCommand?,
        // The sent message or the error, and whether it came through the fallback API.
        val handler: (Either<BaseMessage, SendbirdException>, Boolean) -> Unit
) {
    /**
     * Shows request id, fallback flag and command, leaving out the handler.
     */
    override fun toString(): String {
        return "Item(requestId=" + pendingMessage.requestId + ", useFallbackApi=" + useFallbackApi + ", command=" + command + ")"
    }
}
