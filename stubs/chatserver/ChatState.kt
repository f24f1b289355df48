// Stand-in for the chat service (no such server runs here): the in-memory state of chatserver.ChatStandIn —
// users with access tokens, session keys, group channels with members and messages (text or file), read marks.
package chatserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong

class ChatUser(val userId: String, var nickname: String, var profileUrl: String, var accessToken: String?)

class ChatMessage(
    val messageId: Long,
    val channelUrl: String,
    val sender: ChatUser,
    val text: String,
    val customType: String,
    val data: String,
    val createdAt: Long,
    val requestId: String?,
    /** A file message's file (url, name, type, size); null for a text message. */
    val file: JsonObject? = null,
) {
    /** When the message was last changed after it was sent (0: never). */
    var updatedAt: Long = 0L
}

class ChatChannel(
    val url: String,
    var name: String,
    val customType: String,
    val data: String,
    val isDistinct: Boolean,
    val createdAt: Long,
) {
    val memberIds: MutableList<String> = mutableListOf()
    val messages: MutableList<ChatMessage> = mutableListOf()

    /** Per member: when they last read the channel (ms). */
    val lastRead: MutableMap<String, Long> = mutableMapOf()

}

/** A file uploaded to the storage: its bytes, name, MIME type, the channel it was sent for and who uploaded it. */
class StoredFile(val id: String, val bytes: ByteArray, val name: String, val type: String, val channelUrl: String, val uploaderId: String)

class ChatState {
    /** The largest file the storage takes, in MB (LOGI's app_info "file_upload_size_limit"). */
    var uploadSizeLimitMb: Int = 25

    private val files = LinkedHashMap<String, StoredFile>()

    @Synchronized
    fun storeFile(bytes: ByteArray, name: String, type: String, channelUrl: String, uploaderId: String): StoredFile =
        StoredFile(java.util.UUID.randomUUID().toString(), bytes, name, type, channelUrl, uploaderId).also { files[it.id] = it }

    @Synchronized
    fun file(id: String): StoredFile? = files[id]

    private val users = LinkedHashMap<String, ChatUser>()
    private val sessionKeys = HashMap<String, String>()
    private val channels = LinkedHashMap<String, ChatChannel>()
    private val messageIds = AtomicLong(1000)

    @Synchronized
    fun user(userId: String): ChatUser? = users[userId]

    /** Creates or updates a user; with [issueAccessToken] a new access token is issued (returned in the user). */
    @Synchronized
    fun upsertUser(userId: String, nickname: String, profileUrl: String, issueAccessToken: Boolean): ChatUser {
        val user = users.getOrPut(userId) { ChatUser(userId, nickname, profileUrl, null) }
        user.nickname = nickname
        user.profileUrl = profileUrl
        if (issueAccessToken) user.accessToken = UUID.randomUUID().toString().replace("-", "")
        return user
    }

    /** Checks a connecting user's access token; a user made without a token connects without one. */
    @Synchronized
    fun authenticate(userId: String, accessToken: String?): ChatUser? {
        val user = users[userId] ?: return null
        val expected = user.accessToken
        return if (expected == null || expected == accessToken) user else null
    }

    @Synchronized
    fun newSessionKey(userId: String): String = UUID.randomUUID().toString().replace("-", "").also { sessionKeys[it] = userId }

    @Synchronized
    fun userForSessionKey(key: String?): ChatUser? = key?.let { sessionKeys[it] }?.let { users[it] }

    @Synchronized
    fun channel(url: String): ChatChannel? = channels[url]

    /** A new group channel of [memberIds] (a distinct one is reused when the same members have one). */
    @Synchronized
    fun createChannel(memberIds: List<String>, name: String, customType: String, data: String, isDistinct: Boolean): ChatChannel {
        val members = memberIds.distinct()
        if (isDistinct) {
            channels.values.firstOrNull { it.isDistinct && it.memberIds.toSet() == members.toSet() }?.let { return it }
        }
        val channel = ChatChannel("sendbird_group_channel_" + UUID.randomUUID().toString().replace("-", ""), name, customType, data, isDistinct, System.currentTimeMillis())
        channel.memberIds += members
        channels[channel.url] = channel
        return channel
    }

    @Synchronized
    fun channelsOf(userId: String): List<ChatChannel> =
        channels.values.filter { userId in it.memberIds }
            .sortedByDescending { it.messages.lastOrNull()?.createdAt ?: it.createdAt }

    @Synchronized
    fun addMessage(channel: ChatChannel, sender: ChatUser, text: String, customType: String, data: String, requestId: String?, file: JsonObject? = null): ChatMessage {
        val message = ChatMessage(messageIds.incrementAndGet(), channel.url, sender, text, customType, data, System.currentTimeMillis(), requestId, file)
        channel.messages += message
        channel.lastRead[sender.userId] = message.createdAt
        return message
    }

    /** Changes [senderId]'s message [messageId] in [channel] (null values stay); null when there is no such message of theirs. */
    @Synchronized
    fun updateMessage(channel: ChatChannel, messageId: Long, senderId: String, text: String?, data: String?, customType: String?): ChatMessage? {
        val index = channel.messages.indexOfFirst { it.messageId == messageId && it.sender.userId == senderId && it.file == null }
        if (index < 0) return null
        val old = channel.messages[index]
        val updated = ChatMessage(old.messageId, old.channelUrl, old.sender, text ?: old.text, customType ?: old.customType, data ?: old.data,
            old.createdAt, old.requestId, old.file).also { it.updatedAt = System.currentTimeMillis() }
        channel.messages[index] = updated
        return updated
    }

    /** When [channel] last changed (made, a message, a read mark). */
    @Synchronized
    fun updatedAt(channel: ChatChannel): Long =
        maxOf(channel.createdAt, channel.messages.lastOrNull()?.createdAt ?: 0L, channel.lastRead.values.maxOrNull() ?: 0L)

    @Synchronized
    fun markRead(channel: ChatChannel, userId: String): Long = System.currentTimeMillis().also { channel.lastRead[userId] = it }

    @Synchronized
    fun unreadCount(channel: ChatChannel, userId: String): Int {
        val since = channel.lastRead[userId] ?: 0L
        return channel.messages.count { it.sender.userId != userId && it.createdAt > since }
    }

    /** [userId]'s unread messages over all their channels, as the service sends them ("unread_cnt"). */
    @Synchronized
    fun unreadCountJson(userId: String): JsonObject = JsonObject().apply {
        addProperty("all", channels.values.filter { userId in it.memberIds }.sumOf { unreadCount(it, userId) })
        addProperty("ts", System.currentTimeMillis())
    }

    fun userJson(user: ChatUser): JsonObject = JsonObject().apply {
        addProperty("user_id", user.userId)
        addProperty("nickname", user.nickname)
        addProperty("profile_url", user.profileUrl)
    }

    fun messageJson(message: ChatMessage): JsonObject = JsonObject().apply {
        addProperty("message_id", message.messageId)
        addProperty("msg_id", message.messageId)
        addProperty("type", if (message.file != null) "FILE" else "MESG")
        message.file?.let { add("file", it) }
        addProperty("message", message.text)
        addProperty("channel_url", message.channelUrl)
        addProperty("channel_type", "group")
        addProperty("custom_type", message.customType)
        addProperty("data", message.data)
        addProperty("created_at", message.createdAt)
        addProperty("updated_at", message.updatedAt)
        message.requestId?.let { addProperty("request_id", it) }
        add("user", userJson(message.sender))
    }

    /** A channel as [viewerId] sees it (their unread count, read mark and member state). */
    @Synchronized
    fun channelJson(channel: ChatChannel, viewerId: String): JsonObject = JsonObject().apply {
        addProperty("channel_url", channel.url)
        addProperty("channel_type", "group")
        addProperty("name", channel.name)
        addProperty("custom_type", channel.customType)
        addProperty("data", channel.data)
        addProperty("cover_url", "")
        addProperty("created_at", channel.createdAt / 1000L)
        addProperty("is_distinct", channel.isDistinct)
        addProperty("member_count", channel.memberIds.size)
        addProperty("joined_member_count", channel.memberIds.size)
        addProperty("member_state", if (viewerId in channel.memberIds) "joined" else "none")
        addProperty("unread_message_count", unreadCount(channel, viewerId))
        addProperty("user_last_read", channel.lastRead[viewerId] ?: 0L)
        add("members", JsonArray().also { arr ->
            channel.memberIds.mapNotNull { users[it] }.forEach { u -> arr.add(userJson(u).apply { addProperty("state", "joined") }) }
        })
        channel.messages.lastOrNull()?.let { add("last_message", messageJson(it)) }
    }
}
