package app.command

import command.CommandType

/**
 * A received message (MESG, FILE, ADMM, BRDM). channelChanged tells whether the payload also
 * carries a changed channel.
 */
abstract class ReceiveMessageCommand(
    commandType: CommandType,
    payload: String,
    val channelChanged: Boolean = false
) : ReceiveCommand(commandType, payload, fromFallbackApi = false)
