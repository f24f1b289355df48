/*
 * Builds the body of an outgoing MEDI command that edits one message in a channel. The channel URL
 * and message id are always added, and the remaining fields are copied from the optional
 * UserMessageUpdateParams, so a null params passes null for every params-derived field.
 */
package app.command

import com.sendbird.android.params.UserMessageUpdateParams
import com.google.gson.JsonObject
import command.CommandType
import json.putValue
import app.message.MessageMetaArray
import app.message.MessageSender
import json.toJsonArray

internal class EditMessageCommand(
    private val channelUrl: String,
    private val messageId: Long,
    private val params: UserMessageUpdateParams?,
) : BaseCommand(CommandType.MEDI, null) {
    private val mentionUsers: List<MessageMetaArray>? = null
    private val addMode = false

    override fun buildBody(): JsonObject {
        return JsonObject().apply {
            addProperty("channel_url", channelUrl)
            addProperty("msg_id", messageId)
            putValue("data", params?.data)
            putValue("custom_type", params?.customType)
            // mention_type carries the enum's value property, not its name.
            putValue("mention_type", params?.mentionType?.value)
            params?.let {
                // mentioned_user_ids is sent only when the mention type is USERS, so other mention
                // types send no id list.
                if (it.mentionType == MessageSender.USERS) {
                    putValue("mentioned_user_ids", it.mentionedUserIds)
                }
            }
            mentionUsers?.takeIf { it.isNotEmpty() }?.let {
                add("metaarray", JsonObject().apply {
                    add("array", it.map<MessageMetaArray, JsonObject> { it.toJson() }.toJsonArray())
                    if (addMode) {
                        addProperty("mode", "add")
                    } else {
                        addProperty("mode", "remove")
                    }
                    addProperty("upsert", true)
                })
            }
            putValue("message", params?.message)
            putValue("mentioned_message_template", params?.mentionedMessageTemplate)
        }
    }
}
