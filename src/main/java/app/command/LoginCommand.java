/*
 * Outgoing LOGI command with no request id. Its body holds the token and the expiring-session
 * flag, which is encoded as 1 or 0.
 */
package app.command;

import com.google.gson.JsonObject;
import command.CommandType;

public final class LoginCommand extends BaseCommand {

    public final String token;
    public final boolean expiringSession;
    public final boolean cancelOnDisconnect;

    public LoginCommand(String token, boolean expiringSession) {
        super(CommandType.LOGI, null);
        this.token = token;
        this.expiringSession = expiringSession;
        // This is the only value ever assigned, so shouldCancelOnDisconnect returns true for every
        // login command.
        this.cancelOnDisconnect = true;
    }

    @Override
    public boolean shouldCancelOnDisconnect() {
        return this.cancelOnDisconnect;
    }

    @Override
    public JsonObject buildBody() {
        JsonObject json = new JsonObject();
        json.addProperty("token", this.token);
        json.addProperty("expiring_session", this.expiringSession ? 1 : 0);
        return json;
    }
}
