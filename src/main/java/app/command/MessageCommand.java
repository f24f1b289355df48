/*
 * Holds every field of an outgoing message command and turns them into the JSON body it carries.
 * toJsonObject writes the channel URL, data and custom type as given, and adds mention, meta array
 * and alert data only when they apply. It hands four keys to AppHelpers.putIf, each with a
 * ConditionCheck on this command for indexes 0 to 3.
 */
package app.command;

import app.message.AppleCriticalAlertOptions;
import app.message.MessageMetaArray;
import app.message.MessageSender;
import app.message.PushNotificationDeliveryOption;
import app.util.AppHelpers;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.List;
import command.CommandType;

public abstract class MessageCommand extends BaseCommand {

    /**
     * This is a primitive long, so it always holds a number; whether it is written is left to the
     * putIf call with check index 0.
     */
    public final long parentMessageId;
    public final String channelUrl;
    public final String data;
    public final String customType;
    public final MessageSender mentionType;
    public final List<String> mentionedUserIds;
    public final PushNotificationDeliveryOption pushTriggerOption;
    public final List<MessageMetaArray> metaArrays;
    public final AppleCriticalAlertOptions alertOptions;
    public final boolean replyToChannel;
    public final boolean pinMessage;

    public MessageCommand(CommandType type, String requestId, long parentMessageId, String channelUrl, String data, String customType,
                             MessageSender mentionType, List<String> mentionedUserIds, PushNotificationDeliveryOption pushTriggerOption, List<MessageMetaArray> metaArrays,
                             AppleCriticalAlertOptions alertOptions, boolean replyToChannel, boolean pinMessage) {
        super(type, requestId);
        this.parentMessageId = parentMessageId;
        this.channelUrl = channelUrl;
        this.data = data;
        this.customType = customType;
        this.mentionType = mentionType;
        this.mentionedUserIds = mentionedUserIds;
        this.pushTriggerOption = pushTriggerOption;
        this.metaArrays = metaArrays;
        this.alertOptions = alertOptions;
        this.replyToChannel = replyToChannel;
        this.pinMessage = pinMessage;
    }

    /**
     * Each call builds a new JsonObject, reads the fields, and changes none of them.
     */
    public final JsonObject toJsonObject() {
        JsonObject json = new JsonObject();
        // Optional keys go through putIf, each with its own ConditionCheck index from 0 to 3.
        AppHelpers.putIf(json, "parent_message_id", this.parentMessageId, new ConditionCheck(this, 0));
        json.addProperty("channel_url", this.channelUrl);
        json.addProperty("data", this.data);
        json.addProperty("custom_type", this.customType);
        // When no mention type is set, null is passed to putValue. mentioned_user_ids is added
        // only for MessageSender.USERS, so the id list is left out for every other mention type.
        AppHelpers.putValue(json, "mention_type", this.mentionType != null ? this.mentionType.getValue() : null);
        if (this.mentionType == MessageSender.USERS) {
            AppHelpers.putCollection(json, "mentioned_user_ids", this.mentionedUserIds);
        }
        // The key is written only for a non-null, non-empty list. A null or empty list leaves
        // metaarray out of the body.
        if (this.metaArrays != null && !this.metaArrays.isEmpty()) {
            JsonArray jsonItems = new JsonArray();
            for (MessageMetaArray metaArray : this.metaArrays) {
                jsonItems.add(metaArray.toJson());
            }
            json.add("metaarray", jsonItems);
        }
        // The value is always the constant suppress, and pushTriggerOption itself is not written.
        // Whether the key appears at all is left to putIf with check index 1.
        AppHelpers.putIf(json, "push_option", "suppress", new ConditionCheck(this, 1));
        if (this.metaArrays != null && !this.metaArrays.isEmpty()) {
            JsonArray jsonItems2 = new JsonArray();
            for (MessageMetaArray metaArray2 : this.metaArrays) {
                jsonItems2.add(metaArray2.toJson());
            }
            json.add("metaarray", jsonItems2);
        }
        // The alert options are nested as their toJson output, and the key is omitted when they
        // are null.
        if (this.alertOptions != null) {
            json.add("apple_critical_alert_options", this.alertOptions.toJson());
        }
        // Both flags go through putIf with check indexes 2 and 3, so a flag's value alone does not
        // decide whether its key is written.
        AppHelpers.putIf(json, "reply_to_channel", this.replyToChannel, new ConditionCheck(this, 2));
        AppHelpers.putIf(json, "pin_message", this.pinMessage, new ConditionCheck(this, 3));
        return json;
    }
}
