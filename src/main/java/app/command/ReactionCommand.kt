/*
 * Wraps an incoming MRCT payload, handing its whole JSON to MessageQuery as reactionData.
 */
package app.command

import command.CommandType
import app.message.MessageQuery

internal class ReactionCommand(payload: String) : ReceiveCommand(CommandType.MRCT, payload, fromFallbackApi = false) {
    val reactionData = MessageQuery(json)
}
