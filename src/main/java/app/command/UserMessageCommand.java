/*
 * Base for received user-message commands. The two-argument constructor sets fromFallbackApi to
 * false, and the three-argument one passes the flag through.
 */
package app.command;

import command.CommandType;

public abstract class UserMessageCommand extends ReceiveCommand {

    public UserMessageCommand(CommandType commandType, String requestId) {
        this(commandType, requestId, false);
    }

    public UserMessageCommand(CommandType commandType, String requestId, boolean fromFallbackApi) {
        super(commandType, requestId, fromFallbackApi);
    }
}
