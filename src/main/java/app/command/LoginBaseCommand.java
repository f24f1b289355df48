/*
 * Base for received login commands; it fixes the type to LOGI and passes false as the third flag.
 */
package app.command;

import command.CommandType;

public abstract class LoginBaseCommand extends ReceiveCommand {

    public LoginBaseCommand(String requestId) {
        super(CommandType.LOGI, requestId, false);
    }
}
