package app.channel

import android.content.ContentValues
import app.callbacks.ChannelManager
import app.chat.Member
import app.chat.MemberState
import app.chat.User
import app.chat.main.ConnectionManager
import app.filemessage.MessageChunk
import app.filemessage.MessageManager
import app.message.BaseMessage
import com.google.gson.JsonObject
import json.getBooleanOrDefault
import json.getIntegerOrNull
import json.getLongOrDefault
import json.getLongOrNull
import json.getObjectOrNull
import json.getStringOrDefault
import json.getStringOrNull

/**
 * A group channel: its members' count, the current user's state in it (member state, last read,
 * mute), unread counts and last message, all read from the channel JSON. The local cache keeps
 * beside it the synced message range ([messageChunk]).
 */
class GroupChannel internal constructor(
    channelManager: ChannelManager,
    context: ConnectionManager,
    messageManager: MessageManager,
    obj: JsonObject
) : BaseChannel(channelManager, context, messageManager, obj) {
    var isSuper: Boolean = false; internal set
    var isBroadcast: Boolean = false; internal set
    var isExclusive: Boolean = false; internal set
    var isPublic: Boolean = false; internal set
    var isDistinct: Boolean = false; internal set
    var isChatNotification: Boolean = false; internal set
    var isLabelEnabled: Boolean = false; internal set
    var customType: String = ""; internal set
    /** The members by user id, in the order the service lists them. */
    val members: MutableMap<String, Member> = LinkedHashMap()
    var memberCount: Int = 0; internal set
    var joinedMemberCount: Int = 0; internal set
    var unreadMessageCount: Int = 0; internal set
    var unreadMentionCount: Int = 0; internal set
    var myMemberState: MemberState = MemberState.NONE; internal set
    var myRole: OperatorRole = OperatorRole.NONE; internal set
    var isMyMuted: Boolean = false; internal set
    var myLastRead: Long = 0L; internal set
    var invitedAt: Long = 0L; internal set
    var isHidden: Boolean = false; internal set
    var hiddenState: HiddenState = HiddenState.UNHIDDEN; internal set
    /** Messages created at or before this time are hidden from the current user (0: none). */
    var messageOffsetTimestamp: Long = 0L; internal set
    var lastMessage: BaseMessage? = null; internal set

    /**
     * Takes [message] as the last message unless the current one is newer (a sent or received
     * message; written from its callers). Whether the last message changed.
     */
    @Synchronized
    fun updateLastMessage(message: BaseMessage): Boolean {
        val current = lastMessage
        if (current != null && current.createdAt > message.createdAt) return false
        lastMessage = message
        return true
    }

    /** The range of messages the local cache holds without gaps; kept in the channel table, not in the JSON. */
    internal var messageChunk: MessageChunk? = null

    init {
        parseJson(obj)
    }

    override fun getUnreadState(): OperatorRole = myRole

    override fun parseJson(obj: JsonObject) {
        super.parseJson(obj)
        isSuper = obj.getBooleanOrDefault("is_super", false)
        isBroadcast = obj.getBooleanOrDefault("is_broadcast", false)
        isExclusive = obj.getBooleanOrDefault("is_exclusive", false)
        isPublic = obj.getBooleanOrDefault("is_public", false)
        isDistinct = obj.getBooleanOrDefault("is_distinct", false)
        isChatNotification = obj.getBooleanOrDefault("is_chat_notification", false)
        isLabelEnabled = obj.getBooleanOrDefault("is_template_label_enabled", false)
        customType = obj.getStringOrDefault("custom_type", "")
        // Members and the member counts (explicit counts win over the members listed).
        synchronized(members) { MembersUpdater(obj, this, 0).invoke(members) }
        unreadMessageCount = obj.getIntegerOrNull("unread_message_count") ?: 0
        unreadMentionCount = obj.getIntegerOrNull("unread_mention_count") ?: 0
        myMemberState = MemberState.from(obj.getStringOrNull("member_state"))
        myRole = OperatorRole.values().firstOrNull { it.value == obj.getStringOrNull("my_role") } ?: OperatorRole.NONE
        isMyMuted = obj.getStringOrNull("is_muted")?.let { it == "true" } ?: (obj.getStringOrNull("my_muted_state") == "muted")
        myLastRead = obj.getLongOrDefault("user_last_read", 0L)
        invitedAt = obj.getLongOrDefault("invited_at", 0L)
        isHidden = obj.getBooleanOrDefault("is_hidden", false)
        hiddenState = HiddenStateCompanion.fromValue(obj.getStringOrNull("hidden_state"))
        messageOffsetTimestamp = obj.getLongOrNull("ts_message_offset") ?: 0L
        lastMessage = obj.getObjectOrNull("last_message")?.let { BaseMessage.create(context, channelManager, it) }
    }

    override fun fillJson(obj: JsonObject): JsonObject {
        super.fillJson(obj)
        obj.addProperty("channel_type", ChannelType.GROUP.value)
        obj.addProperty("is_super", isSuper)
        obj.addProperty("is_broadcast", isBroadcast)
        obj.addProperty("is_exclusive", isExclusive)
        obj.addProperty("is_public", isPublic)
        obj.addProperty("is_distinct", isDistinct)
        obj.addProperty("is_chat_notification", isChatNotification)
        obj.addProperty("is_template_label_enabled", isLabelEnabled)
        obj.addProperty("custom_type", customType)
        synchronized(members) { MembersUpdater(obj, this, 1).invoke(members) }
        obj.addProperty("member_count", memberCount)
        obj.addProperty("joined_member_count", joinedMemberCount)
        obj.addProperty("unread_message_count", unreadMessageCount)
        obj.addProperty("unread_mention_count", unreadMentionCount)
        obj.addProperty("member_state", myMemberState.value)
        obj.addProperty("my_role", myRole.value)
        obj.addProperty("my_muted_state", if (isMyMuted) "muted" else "unmuted")
        obj.addProperty("user_last_read", myLastRead)
        obj.addProperty("invited_at", invitedAt)
        obj.addProperty("is_hidden", isHidden)
        obj.addProperty("hidden_state", hiddenState.value)
        obj.addProperty("ts_message_offset", messageOffsetTimestamp)
        lastMessage?.let { obj.add("last_message", it.toJson()) }
        return obj
    }

    /** The current user's mute state, when [user] is the current user. */
    fun setMuted(user: User, muted: Boolean) {
        if (user.userId == context.session?.userId) isMyMuted = muted
    }

    /** Merges [chunk] into the cached range; a chunk that doesn't touch it replaces it only when none is held. */
    @Synchronized
    internal fun cacheMessageChunk(chunk: MessageChunk): Boolean {
        val current = messageChunk
        if (current == null) {
            messageChunk = chunk
            return true
        }
        return current.merge(chunk)
    }

    /** The synced range read back from the channel table. */
    @Synchronized
    fun setSyncedRange(oldest: Long, latest: Long, prevDone: Boolean) {
        messageChunk = MessageChunk(oldest, latest, prevDone)
    }

    /** Writes the synced range into the channel table's columns (0 when there is none). */
    @Synchronized
    fun putSyncedRange(values: ContentValues) {
        val chunk = messageChunk
        values.put("synced_range_oldest", chunk?.startTs ?: 0L)
        values.put("synced_range_latest", chunk?.endTs ?: 0L)
        values.put("synced_range_prev_done", if (chunk != null && chunk.prevSyncDone) 1 else 0)
    }

    override fun toString(): String =
        super.toString() + "\nGroupChannel{isSuper=$isSuper, isBroadcast=$isBroadcast, isPublic=$isPublic, " +
            "customType='$customType', memberCount=$memberCount, myMemberState=$myMemberState, myLastRead=$myLastRead, " +
            "unreadMessageCount=$unreadMessageCount, lastMessage=$lastMessage, messageChunk=$messageChunk}"

    override fun toFullString(): String = super.toFullString() + "\n" + toString()
}
