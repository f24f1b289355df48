package app.message

import app.callbacks.ChannelManager
import app.channel.BaseChannel
import app.channel.MessageTypeFilter
import app.chat.main.ConnectionManager
import app.sdk.util.ApiHelper
import com.sendbird.android.params.BaseMessageCreateParams
import com.sendbird.android.params.FileMessageCreateParams
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import json.getArrayOrNull
import json.getLongOrDefault
import json.getObjectOrNull
import json.getStringOrDefault
import sender.SenderHelper

/** A message that carries files (type FILE). */
abstract class BaseFileMessage : BaseMessage {
    internal constructor(context: ConnectionManager, channelManager: ChannelManager, obj: JsonObject) : super(context, channelManager, obj)

    /** A file message created on this device, to be sent: PENDING with a new request id. */
    internal constructor(channel: BaseChannel, channelManager: ChannelManager, context: ConnectionManager) : super(
        context, channelManager, channel, ApiHelper.sequence.incrementAndGet().toString(), System.currentTimeMillis(),
        SenderHelper.create(context.session, channel.getUnreadState()), MessageStatus.PENDING
    )

    override fun getCreateParams(): BaseMessageCreateParams? = null

    override fun toJson(): JsonObject = super.toJson().apply { addProperty("type", MessageTypeFilter.FILE.value) }
}

/** One uploaded file: url, name, size and MIME type. */
class UploadedFile(val url: String, val name: String, val size: Long, val type: String) {
    constructor(obj: JsonObject) : this(
        obj.getStringOrDefault("url", ""),
        obj.getStringOrDefault("name", ""),
        obj.getLongOrDefault("size", 0L),
        obj.getStringOrDefault("type", "")
    )

    fun toJson(): JsonObject = JsonObject().apply {
        addProperty("url", url)
        addProperty("name", name)
        addProperty("size", size)
        addProperty("type", type)
    }

    override fun toString(): String = "UploadedFile(url='$url', name='$name', size=$size, type='$type')"
}

/** A message with one file; the file is the "file" object, or the top-level url/name/size/type of a FILE command. */
class FileMessage : BaseFileMessage {
    val file: UploadedFile

    /** The params a message created here is sent (and resent) with. */
    internal var fileParams: FileMessageCreateParams? = null

    internal constructor(context: ConnectionManager, channelManager: ChannelManager, obj: JsonObject) : super(context, channelManager, obj) {
        file = UploadedFile(obj.getObjectOrNull("file") ?: obj)
    }

    /** The pending message of [params] (its file's url is empty until uploaded). */
    internal constructor(channel: BaseChannel, channelManager: ChannelManager, context: ConnectionManager, params: FileMessageCreateParams) :
        super(channel, channelManager, context) {
        file = UploadedFile(params.fileUrl ?: "", params.fileName ?: "", (params.fileSize ?: 0).toLong(), params.mimeType ?: "")
        fileParams = params
        data = params.data ?: ""
        customType = params.customType ?: ""
        parentMessageId = params.parentMessageId
        isReplyToChannel = params.replyToChannel
    }

    override fun getCreateParams(): BaseMessageCreateParams? = fileParams

    val url: String get() = file.url
    val name: String get() = file.name
    val size: Long get() = file.size
    val type: String get() = file.type

    override fun toJson(): JsonObject = super.toJson().apply { add("file", file.toJson()) }

    override fun toString(): String = "FileMessage(file=$file), super:${super.toString()}"
}

/** A message with several files ("files"). */
class MultipleFilesMessage internal constructor(context: ConnectionManager, channelManager: ChannelManager, obj: JsonObject) :
    BaseFileMessage(context, channelManager, obj) {
    val files: List<UploadedFile> = obj.getArrayOrNull("files")
        ?.filter { it.isJsonObject }?.map { UploadedFile(it.asJsonObject) } ?: emptyList()

    override fun toJson(): JsonObject = super.toJson().apply {
        add("files", JsonArray().also { array -> files.forEach { array.add(it.toJson()) } })
    }

    override fun toString(): String = "MultipleFilesMessage(files=$files), super:${super.toString()}"
}
