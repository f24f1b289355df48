package app.message

import app.callbacks.ChannelManager
import app.channel.BaseChannel
import app.channel.ChannelType
import app.chat.FileRef
import app.chat.User
import app.chat.main.ConnectionManager
import com.sendbird.android.params.BaseMessageCreateParams
import com.google.gson.JsonObject
import json.getBooleanOrDefault
import json.getLongOrDefault
import json.getObjectOrNull
import json.getStringOrDefault
import json.getStringOrNull
import json.parseJson
import sender.Sender
import sendbird.log.SendbirdLog

/**
 * A chat message, read from and written to the service's JSON (also the form kept in the local
 * cache's serialized_data). A locally created message starts PENDING with its own request id; one
 * from JSON takes its state from "request_state" (SUCCEEDED when absent, as the server sends it).
 */
abstract class BaseMessage {
    internal val context: ConnectionManager
    internal val channelManager: ChannelManager

    var messageId: Long = 0L; internal set
    /** The id a locally created message is sent with; the server echoes it as "req_id". */
    protected var reqId: String = ""
    var channelUrl: String = ""; internal set
    var channelType: ChannelType = ChannelType.GROUP; internal set
    var message: String = ""; internal set
    var data: String = ""; internal set
    var customType: String = ""; internal set
    var createdAt: Long = 0L; internal set
    var updatedAt: Long = 0L; internal set
    var parentMessageId: Long = 0L; internal set
    var isReplyToChannel: Boolean = false; internal set
    var sender: Sender? = null; internal set
    var sendingStatus: MessageStatus = MessageStatus.NONE; internal set
    var notificationMessageStatus: MessageUpdate = MessageUpdate.NONE
    var autoResendRegistered: Boolean = false
    var errorCode: Int = 0; internal set
    val origin: MessageOrigin
    open val scheduledInfo: ScheduledInfo? get() = null

    /** A message created on this device, to be sent. */
    internal constructor(
        context: ConnectionManager,
        channelManager: ChannelManager,
        channel: BaseChannel,
        requestId: String,
        createdAt: Long,
        sender: Sender?,
        sendingStatus: MessageStatus
    ) {
        this.context = context
        this.channelManager = channelManager
        this.channelUrl = channel.url
        this.channelType = channel.channelType
        this.reqId = requestId
        this.createdAt = createdAt
        this.sender = sender
        this.sendingStatus = sendingStatus
        this.origin = MessageOrigin.LOCAL
    }

    internal constructor(context: ConnectionManager, channelManager: ChannelManager, obj: JsonObject) {
        this.context = context
        this.channelManager = channelManager
        messageId = obj.getLongOrDefault("msg_id", 0L)
        reqId = obj.getStringOrDefault("req_id", "")
        channelUrl = obj.getStringOrDefault("channel_url", "")
        val type = obj.getStringOrNull("channel_type")
        channelType = ChannelType.values().firstOrNull { it.value == type } ?: ChannelType.GROUP
        message = obj.getStringOrDefault("message", "")
        data = obj.getStringOrDefault("data", "")
        customType = obj.getStringOrDefault("custom_type", "")
        createdAt = obj.getLongOrDefault("created_at", 0L)
        updatedAt = obj.getLongOrDefault("updated_at", 0L)
        parentMessageId = obj.getLongOrDefault("parent_message_id", 0L)
        isReplyToChannel = obj.getBooleanOrDefault("is_reply_to_channel", false)
        sender = obj.getObjectOrNull("user")?.let { Sender(it) }
        sendingStatus = obj.getStringOrNull("request_state")?.let { MessageStatus.from(it) } ?: MessageStatus.SUCCEEDED
        notificationMessageStatus = MessageUpdate.from(obj.getStringOrNull("notification_message_status"))
        autoResendRegistered = obj.getBooleanOrDefault("auto_resend_registered", false)
        errorCode = obj.getLongOrDefault("error_code", 0L).toInt()
        // A message written by this device's cache keeps its origin; anything else came from the server.
        origin = if (obj.getStringOrNull("origin") == MessageOrigin.LOCAL.name) MessageOrigin.LOCAL else MessageOrigin.SERVER
    }

    /** The id this message was sent with (empty for messages that are never sent from here). */
    open val requestId: String? get() = reqId

    open fun getReadCount(): Int = 0

    open fun getStatus(): MessageStatus = sendingStatus

    open fun isEditable(): Boolean = sendingStatus == MessageStatus.SUCCEEDED && sender?.userId == context.session?.userId

    open fun onStatusChanged(messageStatus: MessageStatus) {
        sendingStatus = messageStatus
    }

    open fun getThreadInfo(): FileRef? = null

    abstract fun getCreateParams(): BaseMessageCreateParams?

    open fun setUnreadCount(unreadMemberCount: Int) {}

    open fun toJson(): JsonObject = JsonObject().apply {
        addProperty("msg_id", messageId)
        addProperty("req_id", reqId)
        addProperty("channel_url", channelUrl)
        addProperty("channel_type", channelType.value)
        addProperty("message", message)
        addProperty("data", data)
        addProperty("custom_type", customType)
        addProperty("created_at", createdAt)
        addProperty("updated_at", updatedAt)
        addProperty("parent_message_id", parentMessageId)
        addProperty("is_reply_to_channel", isReplyToChannel)
        sender?.let { add("user", it.toJson()) }
        addProperty("request_state", sendingStatus.value)
        addProperty("notification_message_status", notificationMessageStatus.value)
        addProperty("auto_resend_registered", autoResendRegistered)
        addProperty("error_code", errorCode)
        addProperty("origin", origin.name)
    }

    /** The bytes kept in the local cache's serialized_data column. */
    fun serialize(): ByteArray = toJson().toString().toByteArray(Charsets.UTF_8)

    /** A short form for logs: ids and text. */
    fun summary(): String = "[$reqId/$messageId] message: $message"

    override fun equals(other: Any?): Boolean {
        if (other !is BaseMessage) return false
        return messageId == other.messageId && reqId == other.reqId && channelUrl == other.channelUrl
    }

    override fun hashCode(): Int = 31 * (31 * messageId.hashCode() + reqId.hashCode()) + channelUrl.hashCode()

    override fun toString(): String =
        "BaseMessage(messageId=$messageId, requestId='$reqId', channelUrl='$channelUrl', message='$message', " +
            "createdAt=$createdAt, updatedAt=$updatedAt, sendingStatus=$sendingStatus, sender=$sender)"

    companion object {
        /**
         * Builds a message back from the cache's serialized_data, with the chat SDK's current
         * context. The "type" written by each subclass picks the class: MESG, FILE (with "files", the multiple-files message) or ADMM.
         */
        @JvmStatic
        fun fromSerializedData(data: ByteArray?): BaseMessage? {
            if (data == null) return null
            return try {
                val obj = String(data, Charsets.UTF_8).parseJson().asJsonObject
                val channelManager = ChannelManager.current(true)
                create(channelManager.context, channelManager, obj)
            } catch (e: Exception) {
                SendbirdLog.warnException(e)
                null
            }
        }

        /** A copy of [message] built from its JSON; null when its type is unknown. */
        @JvmStatic
        internal fun clone(message: BaseMessage): BaseMessage? =
            create(message.context, message.channelManager, message.toJson())?.also {
                it.sendingStatus = message.sendingStatus
                it.autoResendRegistered = message.autoResendRegistered
            }

        @JvmStatic
        internal fun create(context: ConnectionManager, channelManager: ChannelManager, obj: JsonObject): BaseMessage? =
            when (obj.getStringOrNull("type")) {
                app.channel.MessageTypeFilter.USER.value -> UserMessage(context, channelManager, obj)
                app.channel.MessageTypeFilter.FILE.value -> if (obj.has("files")) MultipleFilesMessage(context, channelManager, obj) else FileMessage(context, channelManager, obj)
                app.channel.MessageTypeFilter.ADMIN.value -> AdminMessage(context, channelManager, obj)
                else -> null
            }
    }
}

/** Whether a message was made on this device or came from the server. */
enum class MessageOrigin {
    LOCAL,
    SERVER;

    val isFromServer: Boolean get() = this == SERVER
}

/** A scheduled message's create params. */
class ScheduledInfo(val params: BaseMessageCreateParams?)
