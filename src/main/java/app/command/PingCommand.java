/*
 * Outgoing PING command with no request id. Its body has one key, active, which is 1 when the flag
 * is true and 0 otherwise.
 */
package app.command;

import com.google.gson.JsonObject;
import command.CommandType;

public final class PingCommand extends BaseCommand {

    public final boolean active;

    public PingCommand(boolean active) {
        super(CommandType.PING, null);
        this.active = active;
    }

    @Override
    public JsonObject buildBody() {
        JsonObject json = new JsonObject();
        json.addProperty("active", this.active ? 1 : 0);
        return json;
    }
}
