/*
 * Builds a ReceiveMessageCommand from a payload, choosing its command type from an integer code.
 */
package app.command

import command.CommandType

internal class AdminMessageCommand : ReceiveMessageCommand {
    /**
     * Code 1 gives BRDM; any other code gives ADMM.
     */
    constructor(payload: String, commandType: Int) : super(
        if (commandType == 1) CommandType.BRDM else CommandType.ADMM,
        payload,
    )

    /**
     * Code 3 gives MESG and any other code gives FILE, so the three-argument form always lands on
     * one of these two.
     */
    constructor(payload: String, channelChanged: Boolean, commandType: Int) : super(
        if (commandType == 3) CommandType.MESG else CommandType.FILE,
        payload,
        channelChanged,
    )

    // The last argument is not used.
    constructor(payload: String, commandType: Int, ignored: Int) : this(payload, false, if (commandType == 3) 3 else 2)
}
