/*
 * Builds the body of an outgoing MESG command. The shared message fields go to MessageCommand, and
 * buildBody starts from its toJsonObject result before adding the text and the fields only this
 * command keeps: target languages, poll id and mentioned message template. The constructor keeps
 * some arguments for itself and forwards the rest, including requestId and timestamp, to the
 * superclass.
 */
package app.command

import com.google.gson.JsonObject
import command.CommandType
import json.putCollection
import json.putIf
import json.putValue
import app.message.AppleCriticalAlertOptions
import app.message.MessageSender
import app.message.MessageMetaArray
import app.message.PushNotificationDeliveryOption

internal class SendMessageCommand(
    requestId: String?,
    timestamp: Long,
    channelUrl: String,
    private val message: String,
    data: String?,
    type: String?,
    mentionType: MessageSender?,
    mentionedMessageTemplate: String?,
    mentionedUserIds: List<String>?,
    repliedTo: PushNotificationDeliveryOption?,
    threadInfo: List<MessageMetaArray>?,
    private val targetLangs: List<String>?,
    appleCriticalAlertOptions: AppleCriticalAlertOptions?,
    private val pollId: Long?,
    silent: Boolean,
    replyToChannel: Boolean,
    // The fallback-API sender (SyncMessageSender, not in the build yet) a failed command falls back to.
    private val replyTarget: BroadcastInternalScope?,
) : MessageCommand(CommandType.MESG, requestId, timestamp, channelUrl, data, type, mentionType, mentionedUserIds, repliedTo, threadInfo, appleCriticalAlertOptions, silent, replyToChannel) {
    /**
     * Returns the fallback sender given at construction, which may be null.
     */
    override fun getReplyTarget(): BroadcastInternalScope? = replyTarget

    /**
     * Kept here because MessageCommand's constructor takes no template.
     */
    private val mentionedMessageTemplate: String? = mentionedMessageTemplate

    // The "silent" body flag is never set by this command.
    private val silent: Boolean = false

    override fun buildBody(): JsonObject {
        // Superclass fields go in first, so a key added below with the same name replaces its
        // value.
        return toJsonObject().apply {
            addProperty("message", message)
            putCollection("target_langs", targetLangs)
            putIf("silent", silent) { silent }
            putValue("poll_id", pollId)
            putValue("mentioned_message_template", mentionedMessageTemplate)
        }
    }
}
