/*
 * Wraps an incoming VOTE payload; it adds nothing to ReceiveCommand.
 */
package app.command

import command.CommandType

internal class VoteCommand(payload: String): ReceiveCommand(CommandType.VOTE, payload, fromFallbackApi = false)
