/*
 * Base for received commands that report a message update along with the message's earlier values.
 * The constructor reads the old_values object from the command's JSON and takes the previous
 * mention type and mentioned user ids from it. toString prints these three values ahead of the
 * superclass text.
 */
package app.command;

import app.message.MessageSender;
import app.message.MessageSenderKt;
import app.util.AppHelpers;
import com.google.gson.JsonObject;
import java.util.List;
import java.util.Collections;
import command.CommandType;

public abstract class UpdateMessageCommand extends ReceiveCommand {

    public final JsonObject oldValues;

    public final MessageSender oldMentionType;

    public final List<String> oldMentionedUserIds;

    public UpdateMessageCommand(CommandType commandType, String requestId) {
        super(commandType, requestId, false);
        // This runs after super(...), so it reads the JSON the superclass constructor set up.
        // Without an old_values object, all three old fields stay null.
        this.oldValues = AppHelpers.getObjectOrNull(this.getJson(), "old_values");
        MessageSender mentionSender = null;
        if (oldValues != null) {
            String str = AppHelpers.getStringOrNull(this.oldValues, "mention_type");
            // A missing mention_type leaves oldMentionType null, even when old_values is present.
            if (str != null) {
                mentionSender = MessageSenderKt.fromValue(str);
            }
        }
        this.oldMentionType = mentionSender;
        JsonObject old2 = this.oldValues;
        // If old_values exists but has no mentioned_user_ids, the list is empty rather than null.
        // A null list therefore means only that old_values was absent.
        this.oldMentionedUserIds = old2 != null ? AppHelpers.getListOrDefault(old2, "mentioned_user_ids", Collections.emptyList()) : null;
    }

    @Override
    public final String toString() {
        JsonObject oldValuesJson = this.oldValues;
        MessageSender messageSender = this.oldMentionType;
        List list = this.oldMentionedUserIds;
        return "ReceivedUpdateMessageCommand(oldValues=" + ((Object) oldValuesJson) + ", oldMentionType=" + ((Object) messageSender) + ", oldMentionedUserIds=" + ((Object) list) + ") " + super.toString();
    }
}
