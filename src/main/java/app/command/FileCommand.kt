/*
 * Outgoing FILE message command. The shared message fields go to MessageCommand, and buildBody
 * adds the primary file's url, name, type, size and thumbnails plus a files array with one entry
 * per item of uploadableFileUrlInfoList. The mutable target is what getReplyTarget returns, so it
 * stays null until a caller sets it.
 */
package app.command

import app.message.AppleCriticalAlertOptions
import app.message.MessageMetaArray
import app.message.MessageSender
import app.message.PushNotificationDeliveryOption
import command.CommandType
import app.util.AppHelpers
import com.sendbird.android.internal.message.UploadableFileUrlInfo
import com.google.gson.JsonObject

internal class FileCommand(
    requestId: String?,
    requestedAt: Long,
    channelUrl: String,
    data: String?,
    customType: String?,
    sender: MessageSender?,
    mentionedUserIds: List<String>?,
    status: PushNotificationDeliveryOption?,
    metaArrays: List<MessageMetaArray>?,
    option: AppleCriticalAlertOptions?,
    replyToChannel: Boolean,
    pinMessage: Boolean,
    val uploadIndex: Int,
    val uploadableFileUrlInfo: UploadableFileUrlInfo,
    val uploadableFileUrlInfoList: List<UploadableFileUrlInfo>,
) : MessageCommand(
    CommandType.FILE,
    requestId,
    requestedAt,
    channelUrl,
    data,
    customType,
    sender,
    mentionedUserIds,
    status,
    metaArrays,
    option,
    replyToChannel,
    pinMessage,
) {

    var target: BroadcastInternalScope? = null

    override fun buildBody(): JsonObject {
        // Starts from toJsonObject, so the file fields are added to the same object that already
        // holds the message fields.
        val body = toJsonObject().apply {
            AppHelpers.putValue(this, "url", uploadableFileUrlInfo.fileUrl)
            AppHelpers.putValue(this, "name", uploadableFileUrlInfo.fileName)
            AppHelpers.putValue(this, "type", uploadableFileUrlInfo.fileType)
            AppHelpers.putValue(this, "size", uploadableFileUrlInfo.fileSize)
            AppHelpers.putValue(this, "thumbnails", uploadableFileUrlInfo.thumbnails)
            // require_auth is added only when set (the merged check TaskDispatcher built around
            // this command, written in place).
            if (uploadableFileUrlInfo.requireAuth) addProperty("require_auth", true)
        }

        // Each list item serializes itself through toJson, in list order.
        val files = uploadableFileUrlInfoList.map { it.toJson() }

        AppHelpers.putCollection(body, "files", files)
        return body
    }

    override fun getReplyTarget(): BroadcastInternalScope? = target
}
