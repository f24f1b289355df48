package app.channel

import app.chat.handler.FileMessageCallback
import callbacks.MessageCallback
import com.sendbird.android.exception.SendbirdConnectionRequiredException
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdNotSupportedException
import com.sendbird.android.params.FileMessageCreateParams
import com.sendbird.android.params.UserMessageCreateParams
import com.sendbird.android.params.UserMessageUpdateParams
import com.sendbird.android.shadow.com.google.gson.JsonObject
import app.command.EditMessageCommand
import handlers.MessageListCallback
import handlers.OperatorResultCallback
import hashing.HashUtils
import app.sendbird.request.MessageListRequest
import java.io.File
import json.addIf
import json.getBooleanOrDefault
import json.getJsonObjectOrDefault
import json.getLongOrDefault
import json.getLongOrNull
import json.getStringOrDefault
import json.toJsonObject
import json.toStringMap
import sendbird.log.SendbirdLog as Logger
import app.callbacks.ChannelInfo
import app.callbacks.ChannelManager
import app.message2.FileMessage as FileMessage2
import app.message2.UserMessage
import app.filemessage.CommandResultHandler
import app.filemessage.MessageManager
import messaging.MessageManagerImpl
import messaging.MessageResponseHandler
import network.enqueue
import network.submit
import operators.AddOperatorsRequest
import operators.RemoveOperatorsRequest
import params.MessageListParams
import query.ChannelInfoRequest
import queue.RequestQueueImpl
import app.chat.main.ConnectionManager
import app.chat.User2 as User
import app.sdk.util.ApiHelper
import util.CachedVersion
import util.DelegatingFileCallback
import app.sdk.util.EitherRight
import app.sdk.util.ResponseFailure
import app.sdk.util.ResponseSuccess
import app.sdk.util.RetryCallback
import util.SafeFileCallback
import app.sdk.util.VersioningCache

/**
 * Two channels count as equal when their urls match. equals and hashCode below are final, so every
 * subclass keeps that rule.
 */
abstract class BaseChannel(val channelManager: ChannelManager, val context: ConnectionManager, val messageManager: MessageManager, obj: JsonObject) {

    open val unreadState: OperatorRole
        get() = OperatorRole.NONE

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

    @Throws(SendbirdException::class)
    fun refresh(): ChannelInfo {
        // The third argument tells the request whether this is an open channel.
        val request = ChannelInfoRequest(context.currentUser, url, this is OpenChannel)
        // A failed response surfaces as its exception, not as a return value.
        val result = context.apiClient.submit(request).get()
        return when (result) {
            is ResponseSuccess -> {
                val info = ChannelInfo(result.value)
                if (this is GroupChannel) {
                    // Mute state and the cache write happen only for a group channel while
                    // context.currentUser is set. Otherwise the info is just returned.
                    context.currentUser?.let { me ->
                        setMuted(me, info.isMuted)
                        channelManager.cache().put(this, true)
                    }
                }
                info
            }
            is ResponseFailure -> throw result.exception
        }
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

    fun addOperators(userIds: List<String>, completionCallback: OperatorResultCallback?) {
        ensureNotFeed()
        if (userIds.isEmpty()) {
            // An empty list completes at once with a null error and sends no request.
            ApiHelper.dispatchWithStackTrace(completionCallback) { it.onResult(null) }
            return
        }
        val request = AddOperatorsRequest(this is OpenChannel, url, userIds, context.currentUser)
        context.apiClient.enqueue(request, OperatorsResponseHandler(completionCallback, 0))
    }

    fun removeOperators(userIds: List<String>, completionCallback: OperatorResultCallback?) {
        ensureNotFeed()
        if (userIds.isEmpty()) {
            ApiHelper.dispatchWithStackTrace(completionCallback) { it.onResult(null) }
            return
        }
        val request = RemoveOperatorsRequest(this is OpenChannel, url, userIds, context.currentUser)
        context.apiClient.enqueue(request, OperatorsResponseHandler(completionCallback, 1))
    }

    fun loadMessages(anchorMessageId: Long, params: MessageListParams, callback: MessageListCallback?) {
        val idOrTimestamp = EitherRight(anchorMessageId)
        // The request is built from a copy, so later changes the caller makes to params do not
        // reach it.
        val newParams = params.copy()
        val handler = MessageListHandler(callback)
        val manager = messageManager as MessageManagerImpl
        val request = MessageListRequest(this is OpenChannel, url, 0L, idOrTimestamp, newParams)
        manager.context.apiClient.enqueue(request, MessageResponseHandler(manager, this, handler, 3))
    }

    fun resendFileMessage(fileMessage: FileMessage2, file: File?, completionCallback: FileMessageCallback?): FileMessage2 {
        ensureNotFeed()
        // Delegating and safe callbacks are rewrapped in their own type. Any other callback,
        // including null, goes into RetryCallback.
        val handlerCallback: FileMessageCallback = if (completionCallback is DelegatingFileCallback) DelegatingFileCallback(completionCallback) else if (completionCallback is SafeFileCallback) SafeFileCallback(completionCallback) else RetryCallback(completionCallback, 0)
        val manager = messageManager as MessageManagerImpl

        // verify message.
        var message = fileMessage
        // When validation fails, the callback gets the exception and the caller gets the original
        // message back. Otherwise the message returned by the manager replaces it.
        val exception = manager.validateResend(this, message)
        if (exception != null) {
            handlerCallback.onResult(null, exception)
        } else {
            message = manager.resendFileMessage(this, message, file, handlerCallback)
        }
        return message
    }

    fun resendUserMessage(userMessage: UserMessage, completionCallback: MessageCallback?): UserMessage {
        ensureNotFeed()
        val callback = MeasurementReceiver(completionCallback, 1)
        val manager = messageManager as MessageManagerImpl

        // verify message.
        var message = userMessage
        // Same rule as resendFileMessage: on a validation error the input message is returned.
        val exception = manager.validateResend(this, message)
        if (exception != null) {
            callback.onResult(null, exception)
        } else {
            message = manager.resendUserMessage(this, message, callback)
        }
        return message
    }

    fun sendFileMessage(params: FileMessageCreateParams, completionHandler: FileMessageCallback?): FileMessage2 {
        ensureNotFeed()
        val newParams = params.copy()
        val handlerCallback = if (completionHandler is DelegatingFileCallback) {
            DelegatingFileCallback(completionHandler)
        } else {
            if (completionHandler is SafeFileCallback) {
                SafeFileCallback(completionHandler)
            } else {
                RetryCallback(completionHandler, 0)
            }
        }
        val manager = messageManager as MessageManagerImpl
        return manager.sendFileMessage(this, newParams, null, handlerCallback)
    }

    fun sendUserMessage(params: UserMessageCreateParams, completionHandler: MessageCallback?): UserMessage {
        ensureNotFeed()
        val newParams = params.copy()
        val callback = MeasurementReceiver(completionHandler, 0)
        val manager = messageManager as MessageManagerImpl
        return manager.sendUserMessage(this, newParams, null, callback)
    }

    fun updateUserMessage(messageId: Long, params: UserMessageUpdateParams, callback: MessageCallback?) {
        ensureNotFeed()
        val newParams = params.copy()
        val handlerCallback = MeasurementReceiver(callback, 2)
        val manager = messageManager as MessageManagerImpl
        // Without a current user the update fails through the callback with a connection-required
        // error, and no command is queued.
        if (manager.context.currentUser == null) {
            val exception = SendbirdConnectionRequiredException("currentUser is not set when trying to update a user message.")
            Logger.warning(exception.message)
            handlerCallback.onResult(null, exception)
        } else {
            val command = EditMessageCommand(url, messageId, newParams)
            val resultHandler = CommandResultHandler(command, manager.channelManager, this, handlerCallback, 1)
            (manager.channelManager.requestQueue as RequestQueueImpl).send(true, command, resultHandler)
        }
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
                val previousValue = if (previous is CachedVersion) previous.value else null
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
        /**
         * Serializes into a fresh JsonObject.
         */
        @JvmStatic
        fun toJson(m: BaseChannel): JsonObject {
            return m.fillJson(JsonObject())
        }
    }
}
