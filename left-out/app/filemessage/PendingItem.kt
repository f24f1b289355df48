package app.filemessage

import app.command.FileCommand
import app.message2.FileMessage
import com.sendbird.android.exception.SendbirdException

/**
 * Holds a pending file message, its command (mutable, may be null) and the handler that receives
 * the result.
 */
data class PendingItem(
        val pendingMessage: FileMessage,
        val useFallbackApi: Boolean,
        var command: FileCommand?,
        val handler: (FileMessage?, SendbirdException?) -> Unit
) {
    /**
     * Shows request id, fallback flag and command, leaving out the handler.
     */
    override fun toString(): String {
        return "Item(requestId=" + pendingMessage.requestId + ", useFallbackApi=" + useFallbackApi + ", command=" + command + ")"
    }
}
