/*
 * Picks the edit command type from an integer: 1 gives FEDI, 2 MEDI, others AEDI.
 */
package app.command

import command.CommandType

internal class MessageEditCommand(
    payload: String,
    command: Int,
) : UpdateMessageCommand(
    when (command) {
        1 -> CommandType.FEDI
        2 -> CommandType.MEDI
        else -> CommandType.AEDI
    },
    payload,
)
