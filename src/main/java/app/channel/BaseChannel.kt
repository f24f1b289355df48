package app.channel

import com.sendbird.android.exception.SendbirdNotSupportedException
import com.google.gson.JsonObject
import hashing.HashUtils
import json.addIf
import json.getBooleanOrDefault
import json.getJsonObjectOrDefault
import json.getLongOrDefault
import json.getLongOrNull
import json.getStringOrDefault
import json.toJsonObject
import json.toStringMap
import app.callbacks.ChannelManager
import app.filemessage.MessageManager
import app.filemessage.MessageSender
import app.chat.handler.FileMessageCallback
import app.chat.handler.MessageResultCallback
import app.message.FileMessage
import app.sdk.util.ApiHelper
import com.sendbird.android.params.FileMessageCreateParams
import com.sendbird.android.params.UserMessageUpdateParams
import com.sendbird.android.exception.SendbirdConnectionRequiredException
import app.command.EditMessageCommand
import app.filemessage.CommandResultHandler
import app.queue.RequestQueueImpl
import java.io.File
import app.message.UserMessage
import com.sendbird.android.params.UserMessageCreateParams
import app.chat.main.ConnectionManager
import app.chat.User
import util.CachedVersion
import app.sdk.util.VersioningCache
import app.callbacks.ChannelInfo
import app.chat.handler.CompletionHandler
import app.message.BaseMessage
import app.sdk.util.EitherRight
import app.sdk.util.ResponseFailure
import app.sdk.util.ResponseSuccess
import app.sendbird.request.MessageListRequest
import app.socket.ResponseListener
import com.sendbird.android.exception.SendbirdException
import handlers.MessageListCallback
import json.getObjectListOrDefault
import moderation.request.MuteUserRequest
import operators.AddOperatorsRequest
import operators.RemoveOperatorsRequest
import params.MessageListParams

/**
 * Two channels count as equal when their urls match. equals and hashCode below are final, so every
 * subclass keeps that rule.
 */
abstract class BaseChannel internal constructor(internal val channelManager: ChannelManager, internal val context: ConnectionManager, internal val messageManager: MessageManager, obj: JsonObject) {

    /** The current user's role in this channel (the sender role of messages made here). */
    open fun getUnreadState(): OperatorRole = OperatorRole.NONE

    open var url: String = ""; internal set
    open var name: String = ""; internal set

    // The following four properties are not supported on feed channels.
    var coverUrl: String = ""
        get() {
            // Only the getter checks the channel type. The internal setter does not, so
            // applyUpdates can assign these fields on a feed channel.
            ensureNotFeed()
            return field
        }
        internal set
    var isFrozen = false
        get() {
            ensureNotFeed()
            return field
        }
        internal set
    var isEphemeral = false
        get() {
            ensureNotFeed()
            return field
        }
        internal set
    var data: String = ""
        get() {
            ensureNotFeed()
            return field
        }
        internal set
    open var createdAt: Long = 0L; internal set
    /**
     * Derived from the runtime subclass. Anything that is neither OpenChannel nor FeedChannel
     * reports GROUP.
     */
    val channelType: ChannelType
        get() = if (this is OpenChannel) ChannelType.OPEN else if (this is FeedChannel) ChannelType.FEED else ChannelType.GROUP
    var isDirty: Boolean = false; internal set

    /**
     * FeedChannel is tested before isEphemeral is read, because that getter throws on feed
     * channels. A non-ephemeral group channel is also accessible.
     */
    val isAccessible: Boolean
        get() = (this is GroupChannel || this is FeedChannel) && (this is FeedChannel || !isEphemeral)

    internal val cachedMetaData = VersioningCache()

    private var operatorsUpdatedAt = 0L
    internal var _messageCollectionLastAccessedAt = 0L

    /**
     * Sends a text message: the pending message is returned at once, [completionHandler] gets the
     * sent (or failed) message on the main thread. The params are copied first.
     */
    internal fun sendUserMessage(params: UserMessageCreateParams, completionHandler: MessageResultCallback?): UserMessage {
        ensureNotFeed()
        val newParams = params.copy()
        val callback = UserMessageResultCallback(completionHandler, 0)
        val manager = messageManager as MessageSender
        return manager.sendUserMessageInternal(this, newParams, null, callback)
    }

    /**
     * Sends a file message (a local file is uploaded first): the pending message is returned at
     * once (null when the params name no file), [completionHandler] gets the sent (or failed)
     * message on the main thread. The params are copied first.
     */
    internal fun sendFileMessage(params: FileMessageCreateParams, completionHandler: FileMessageCallback?): FileMessage? {
        ensureNotFeed()
        val newParams = params.copy()
        // RetryCallback kind 0 (app/sdk/util, left-out), written in place: the result goes to the
        // handler through dispatchWithStackTrace (the main thread).
        val handlerCallback = FileMessageCallback { message, e ->
            ApiHelper.dispatchWithStackTrace(completionHandler) { it.onResult(message, e) }
        }
        val manager = messageManager as MessageSender
        return manager.sendFileMessageInternal(this, newParams, null, handlerCallback)
    }

    /**
     * Resends a failed file message ([file] when its upload had not finished); [completionCallback]
     * gets the result on the main thread. When the message may not be resent the callback gets the
     * error and the given message is returned, else the new pending one.
     */
    internal fun resendFileMessage(fileMessage: FileMessage, file: File?, completionCallback: FileMessageCallback?): FileMessage? {
        ensureNotFeed()
        // RetryCallback kind 0, written in place (see sendFileMessage).
        val handlerCallback = FileMessageCallback { message, e ->
            ApiHelper.dispatchWithStackTrace(completionCallback) { it.onResult(message, e) }
        }
        val manager = messageManager as MessageSender
        val exception = manager.validateResend(this, fileMessage)
        if (exception != null) {
            handlerCallback.onResult(null, exception)
            return fileMessage
        }
        return manager.sendFileMessage(this, fileMessage, file, handlerCallback)
    }

    /** Resends a failed text message; the same rules as [resendFileMessage]. */
    internal fun resendUserMessage(userMessage: UserMessage, completionCallback: MessageResultCallback?): UserMessage {
        ensureNotFeed()
        val callback = UserMessageResultCallback(completionCallback, 1)
        val manager = messageManager as MessageSender
        val exception = manager.validateResend(this, userMessage)
        if (exception != null) {
            callback.onResult(null, exception)
            return userMessage
        }
        return manager.sendUserMessage(this, userMessage, callback)
    }

    /**
     * Changes a sent text message ([messageId]) to [params] with a MEDI command; [callback] gets
     * the updated message (or the error) on the main thread. Without a current user it fails at
     * once with a connection-required error and no command is queued.
     */
    internal fun updateUserMessage(messageId: Long, params: UserMessageUpdateParams, callback: MessageResultCallback?) {
        ensureNotFeed()
        val newParams = params.copy()
        val handlerCallback = UserMessageResultCallback(callback, 2)
        val manager = messageManager as MessageSender
        if (manager.context.currentUser == null) {
            val exception = SendbirdConnectionRequiredException("currentUser is not set when trying to update a user message.")
            sendbird.log.SendbirdLog.warning(exception.message)
            handlerCallback.onResult(null, exception)
        } else {
            val command = EditMessageCommand(url, messageId, newParams)
            val resultHandler = CommandResultHandler(command, manager.channelManager, this, handlerCallback, 1)
            (manager.channelManager.context.requestQueue as RequestQueueImpl).send(true, command, resultHandler)
        }
    }

    /**
     * The current user's state in this channel from the service (their mute entry, GET
     * mute/{user_id}; the request the .2.kt named ChannelInfoRequest is `MuteUserRequest`). For a
     * group channel with a current user the mute state is set and the channel goes to the cache;
     * otherwise the info is just returned. Runs on the caller's thread.
     */
    @Throws(SendbirdException::class)
    fun refresh(): ChannelInfo {
        // The third argument tells the request whether this is an open channel.
        val request = MuteUserRequest(context.currentUser, url, this is OpenChannel)
        // A failed response surfaces as its exception, not as a return value.
        val result = (context.requestQueue as RequestQueueImpl).send(request)
        return when (result) {
            is ResponseSuccess -> {
                val info = ChannelInfo(result.value ?: JsonObject())
                if (this is GroupChannel) {
                    // Mute state and the cache write happen only for a group channel while
                    // context.currentUser is set. Otherwise the info is just returned.
                    context.currentUser?.let { me ->
                        setMuted(me, info.isMuted)
                        channelManager.channelCacheManager.upsertChannel(this, true)
                    }
                }
                info
            }
            is ResponseFailure -> throw result.exception
        }
    }

    /**
     * Makes [userIds] operators of this channel; [completionCallback] gets null or the error on the
     * main thread. (The .2.kt's OperatorResultCallback is the build's CompletionHandler.)
     */
    fun addOperators(userIds: List<String>, completionCallback: CompletionHandler?) {
        ensureNotFeed()
        if (userIds.isEmpty()) {
            // An empty list completes at once with a null error and sends no request.
            ApiHelper.dispatchWithStackTrace(completionCallback) { it.onResult(null) }
            return
        }
        val request = AddOperatorsRequest(this is OpenChannel, url, userIds, context.currentUser)
        (context.requestQueue as RequestQueueImpl).enqueue(request, operatorsResponseHandler(completionCallback))
    }

    fun removeOperators(userIds: List<String>, completionCallback: CompletionHandler?) {
        ensureNotFeed()
        if (userIds.isEmpty()) {
            ApiHelper.dispatchWithStackTrace(completionCallback) { it.onResult(null) }
            return
        }
        val request = RemoveOperatorsRequest(this is OpenChannel, url, userIds, context.currentUser)
        (context.requestQueue as RequestQueueImpl).enqueue(request, operatorsResponseHandler(completionCallback))
    }

    /**
     * OperatorsResponseHandler (kind 0 add, 1 remove: the same work) written in place: the error, or
     * null on success, to the callback on the main thread.
     */
    private fun operatorsResponseHandler(callback: CompletionHandler?) = ResponseListener { response ->
        val error = (response as? ResponseFailure)?.exception
        ApiHelper.dispatchWithStackTrace(callback) { it.onResult(error) }
    }

    /**
     * One page of this channel's messages from the service around [anchorMessageId] (sent as the
     * page's timestamp, as the .2.kt built it), kept in the cache; [callback] gets them or the error
     * on the main thread.
     */
    fun loadMessages(anchorMessageId: Long, params: MessageListParams, callback: MessageListCallback?) {
        val idOrTimestamp = EitherRight(anchorMessageId)
        // The request is built from a copy, so later changes the caller makes to params do not
        // reach it.
        val newParams = params.copy()
        val manager = messageManager as MessageSender
        val request = MessageListRequest(this is OpenChannel, url, 0L, idOrTimestamp, newParams)
        // MessageResponseHandler kind 3 (the merged ResponseDispatcher: the page parsed and kept in
        // the cache) and MessageListHandler (the result on the main thread) written in place.
        (manager.context.requestQueue as RequestQueueImpl).enqueue(request) { response ->
            when (response) {
                is ResponseSuccess -> {
                    val json = response.value as? JsonObject ?: JsonObject()
                    val messages = manager.parseMessageList(this, false, false, json, true).messages
                    ApiHelper.dispatchWithStackTrace(callback) { it.onResult(messages, null) }
                }
                is ResponseFailure -> ApiHelper.dispatchWithStackTrace(callback) { it.onResult(null, response.exception) }
            }
        }
    }

    /**
     * Throws [SendbirdNotSupportedException] when called on a feed channel.
     */
    fun ensureNotFeed() {
        if (channelType == ChannelType.FEED) {
            throw SendbirdNotSupportedException("The Feed Channel doesn't support this.")
        }
    }

    /**
     * Identity is the url alone, and hashCode hashes the same url, so equal channels share a hash.
     */
    final override fun equals(other: Any?): Boolean {
        return if (other == null || other !is BaseChannel) false else url == other.url
    }

    final override fun hashCode(): Int {
        return HashUtils.hashOf(url)
    }

    open fun updateOperatorsTimestamp(ts: Long, operators: List<User>): Boolean {
        synchronized(this) {
            // Only a strictly newer timestamp is accepted, checked and stored under the lock on
            // this. An equal or older ts leaves the stored value alone and returns false.
            if (ts > operatorsUpdatedAt) {
                operatorsUpdatedAt = ts
                return true
            }
        }
        return false
    }

    fun applyMetaDataUpdates(metaDataMap: Map<String, String?>, timestamp: Long) {
        // An empty map changes nothing.
        if (metaDataMap.isEmpty()) return

        // previous values of the keys that were updated
        val updated = LinkedHashMap<String, Any>()
        // Iterates over a copy, so the caller's map may change while the loop runs.
        val newData = metaDataMap.toMap()
        synchronized(cachedMetaData.lock) {
            for ((key, value) in newData) {
                // The lock is already held here. JVM monitors are reentrant, so the nested
                // synchronized does not block.
                val previous = synchronized(cachedMetaData.lock) {
                    cachedMetaData.map[key]
                }
                // Null when the key was never cached or its entry is not a CachedVersion, in which
                // case nothing is recorded for the key.
                val previousValue = if (previous is CachedVersion<*>) previous.value else null
                // Only keys where update returns true and a previous value existed are recorded.
                if (cachedMetaData.update(key, timestamp, value) && previousValue != null) {
                    updated[key] = previousValue
                }
            }
        }
    }

    override fun toString(): String {
        // Feed channels leave out coverUrl, data, isFrozen and isEphemeral, because reading those
        // getters would throw.
        return if (this is FeedChannel) {
            "BaseChannel{" +
                    "createdAt=" + createdAt +
                    ", url='" + url + '\'' +
                    ", name='" + name + '\'' +
                    ", isDirty=" + isDirty +
                    ", _cachedMetaData=" + cachedMetaData +
                    ", messageCollectionLastAccessedAt='" + _messageCollectionLastAccessedAt + '\'' +
                    '}'
        } else {
            "BaseChannel{" +
                    "createdAt=" + createdAt +
                    ", url='" + url + '\'' +
                    ", name='" + name + '\'' +
                    ", coverUrl='" + coverUrl + '\'' +
                    ", data='" + data + '\'' +
                    ", isFrozen=" + isFrozen +
                    ", isEphemeral=" + isEphemeral +
                    ", isDirty=" + isDirty +
                    ", _cachedMetaData=" + cachedMetaData +
                    ", operatorsUpdatedAt='" + operatorsUpdatedAt + '\'' +
                    ", messageCollectionLastAccessedAt='" + _messageCollectionLastAccessedAt + '\'' +
                    '}'
        }
    }

    open fun toFullString(): String {
        // Same split as toString, for the same reason.
        return if (this is FeedChannel) {
            "BaseChannel{" +
                    "createdAt=" + createdAt +
                    ", type=" + channelType +
                    ", url='" + url + '\'' +
                    ", name='" + name + '\'' +
                    ", isDirty=" + isDirty +
                    ", _cachedMetaData=" + cachedMetaData +
                    ", messageCollectionLastAccessedAt=" + _messageCollectionLastAccessedAt +
                    '}'
        } else {
            "BaseChannel{" +
                    "createdAt=" + createdAt +
                    ", type=" + channelType +
                    ", url='" + url + '\'' +
                    ", name='" + name + '\'' +
                    ", coverUrl='" + coverUrl + '\'' +
                    ", data='" + data + '\'' +
                    ", isFrozen=" + isFrozen +
                    ", isEphemeral=" + isEphemeral +
                    ", isDirty=" + isDirty +
                    ", _cachedMetaData=" + cachedMetaData +
                    ", messageCollectionLastAccessedAt=" + _messageCollectionLastAccessedAt +
                    '}'
        }
    }

    open fun fillJson(obj: JsonObject): JsonObject {
        // base
        obj.addProperty("channel_url", url)
        obj.addProperty("name", name)
        // createdAt leaves in whole seconds and applyUpdates multiplies it by 1000, so a round
        // trip drops the remainder: 12_345 becomes 12, then 12_000.
        obj.addProperty("created_at", createdAt / 1000L)

        // add metadata
        val metaData = cachedMetaData.snapshot()
        // Metadata and ts are written together or not at all, which matches applyUpdates, since it
        // needs both keys.
        if (metaData.isNotEmpty()) {
            obj.add("metadata", metaData.toJsonObject())

            // calculate ts
            val ts = synchronized(cachedMetaData.lock) {
                // The newest entry timestamp stands for the whole map. With no entries it falls
                // back to 0.
                cachedMetaData.map.entries.maxOfOrNull { entry -> entry.value.timestamp } ?: 0L
            }
            obj.addProperty("ts", ts)
        }

        // add local info
        obj.addIf("message_collection_last_accessed_at", _messageCollectionLastAccessedAt) { _messageCollectionLastAccessedAt > 0 }

        // Skipped for feed channels because these getters would throw.
        if (this !is FeedChannel) {
            obj.addProperty("cover_url", coverUrl)
            obj.addProperty("data", data)
            obj.addProperty("freeze", isFrozen)
            obj.addProperty("is_ephemeral", isEphemeral)
        }

        return obj
    }

    open fun parseJson(obj: JsonObject) {
        // A missing key resets the field to its default instead of keeping the current value.
        url = obj.getStringOrDefault("channel_url", "")
        name = obj.getStringOrDefault("name", "")
        createdAt = obj.getLongOrDefault("created_at", 0L) * 1000L

        coverUrl = obj.getStringOrDefault("cover_url", "")
        data = obj.getStringOrDefault("data", "")
        isFrozen = obj.getBooleanOrDefault("freeze", false)
        isEphemeral = obj.getBooleanOrDefault("is_ephemeral", false)

        // parse metadata
        if (obj.has("metadata") && obj.has("ts")) {
            // Cached entries are touched only when both metadata and ts are present.
            val metaData = obj.getJsonObjectOrDefault("metadata", JsonObject()).toStringMap()
            val ts = obj.getLongOrDefault("ts", 0L)
            val newData = metaData.toMap()
            synchronized(cachedMetaData.lock) {
                // entries older than ts are replaced by the new data or deleted
                for (entry in cachedMetaData.map.entries.toList()) {
                    // Loops over a copy of the entries because the map changes inside the loop.
                    // Entries stamped at or after ts are kept.
                    val key = entry.key
                    if (entry.value.timestamp < ts) {
                        if (metaData.containsKey(key)) {
                            // A stale key that reappears in the new data is dropped here and
                            // written again by the loop below.
                            cachedMetaData.map.remove(key)
                            continue
                        }
                        // A stale key absent from the new data goes through delete at ts.
                        cachedMetaData.delete(ts, key)
                    }
                }
                for ((key, value) in newData) {
                    cachedMetaData.update(key, ts, value)
                }
            }
        }

        // parse local info
        obj.getLongOrNull("message_collection_last_accessed_at")?.let {
            // It is written out only when greater than 0 and kept unchanged when the key is
            // missing, so a zero never overwrites an existing value.
            _messageCollectionLastAccessedAt = it
        }
    }

    companion object {
        /** How channels are kept in the local cache's serialized_data. */
        @JvmField
        internal val serializer: ChannelSerializer<BaseChannel> = ChannelSerializer.Channels

        /**
         * Serializes into a fresh JsonObject.
         */
        @JvmStatic
        fun toJson(m: BaseChannel): JsonObject {
            return m.fillJson(JsonObject())
        }
    }
}
