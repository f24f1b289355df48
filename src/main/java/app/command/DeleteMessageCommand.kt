/*
 * Reads the deleted message's id from an incoming DELM payload; messageId is nullable when msg_id
 * is missing.
 */
package app.command

import command.CommandType
import json.getLongOrNull

internal class DeleteMessageCommand(payload: String) : ReceiveCommand(CommandType.DELM, payload, fromFallbackApi = false) {
    val messageId = json.getLongOrNull("msg_id")

    override fun toString(): String {
        return "ReceivedDeleteMessageCommand(messageId=$messageId) ${super.toString()}"
    }
}
