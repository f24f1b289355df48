/*
 * Runs one of many unrelated small actions chosen by an integer kind, with two untyped arguments
 * cast to whatever that kind expects. invoke routes each kind to a helper group: callback
 * notifications, log message text, channel table reads and writes, building SDK components, or
 * event forwarding. Each helper switches on kind again, so a kind only works through the helper
 * invoke sends it to. A first or second argument of the wrong type fails with ClassCastException
 * at its cast.
 */
package formurl

import android.content.ContentValues
import app.callbacks.ChannelManager
import app.callbacks.SqliteChannelDao
import app.channel.BaseChannel
import app.channel.FeedChannel
import app.channel.GroupChannel
import app.channel.MessageTypeFilter
import app.channel.OpenChannel
import app.chat.handler.AuthResultCallback
import app.chat.handler.FileMessageCallback
import app.chat.handler.MessageResultCallback
import app.chat.handler.ResultCallback
import app.chat.main.SendbirdChatMain
import app.chat.viewmodel.StateOwner
import app.connection.ConnectionContext
import app.filemessage.FileMessageSentHandler
import app.handlers.CacheEntry
import app.handlers.ChannelCacheManager
import app.handlers.DispatchAction
import app.handlers.MultiTaskHandler
import app.handlers.PendingChannelEntry
import app.util4.AppHelpers
import app.message.AdminMessage
import app.message.BaseMessage
import app.message.FileMessage
import app.message.MultipleFilesMessage
import app.message.SingleFileMessage
import app.message.UserMessage
import app.sdk.ErrorDispatcher
import app.sdk.util.ApiHelper
import app.sdk.util.ApiResult
import app.sdk.util.ResponseSuccess
import app.socket.ApiClient
import app.socket.SocketCommandHandler
import app.sync.SyncActionHandler
import app.tasks.ChannelSyncController
import app.text.ChannelChecker
import app.text.checkNull
import app.util.AppUtils
import com.sendbird.android.exception.SendbirdException
import com.syvinor.shake.internal.j_2
import com.syvinor.shake.internal.x5_2
import com.syvinor.shake.internal.z4_2
import com.syvinor.shake.internal.domain.models.ActivityEvent
import com.syvinor.shake.internal.domain.models.ConsoleLogEvent
import com.syvinor.shake.internal.domain.models.LogEvent
import com.syvinor.shake.internal.domain.models.NotificationEventResource
import com.syvinor.shake.internal.domain.models.SystemEvent
import com.syvinor.shake.internal.domain.models.TouchEvent
import commands.CommandFactory
import consent.ConsentState
import holder.PayloadHolder
import lifecycle.LifecycleEvent
import payload.Payload
import providers.RequestQueueProvider
import requests.RequestQueueImpl
import response.ResponseResult
import screens.Navigator
import sendbird.log.LogCategory
import sendbird.log.SendbirdLog
import storage.FileLocation
import websocket.WebSocketClient
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Locale

/** Shared body of several small lambdas; [kind] selects which one runs. */
class DispatchLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Function0<Any> {
    /**
     * Takes the text first but stores it as second, so DispatchLambda("x", 4, entry) gives kind 4,
     * first = entry and second = "x".
     */
    constructor(text: String, kind: Int, first: Any?) : this(kind, first, text)

    /**
     * Returns Unit for the callback and event kinds, a String for 3 to 8, a list for 11 and 14, a
     * Boolean for 12 and 15, and a newly built object for 9, 13 and 16 to 19. Any kind not listed,
     * negatives included, reaches the else branch and goes to dispatchEvent.
     */
    override fun invoke(): Any {
        return when (kind) {
            0, 1, 2, 10, 20, 21, 22 -> {
                notifyCallback()
                Unit
            }
            3, 4, 5, 6, 7, 8 -> {
                formatMessage()
            }
            9 -> {
                val holder = first as PayloadHolder
                // Reads the holder source's current value when invoke runs, not when the lambda
                // was built, and pairs it with the text in second.
                Payload(second as String, holder.source.current())
            }
            11, 14 -> {
                readChannels()
            }
            12, 15 -> {
                upsertChannels()
            }
            13 -> {
                val manager = first as ChannelManager
                // Builds the cache manager from the manager's own context and stats collector, the
                // entry in second, and a new SyncActionHandler over the same manager with 1.
                ChannelCacheManager(
                    manager.context,
                    manager,
                    second as CacheEntry,
                    manager.statsCollectorManager,
                    SyncActionHandler(manager, 1)
                )
            }
            16 -> {
                val main = first as SendbirdChatMain
                // The casts on apiClient.value and webSocketClient.value fail unless those holders
                // already contain an ApiClient and a WebSocketClient when kind 16 runs.
                SocketCommandHandler(
                    main.context,
                    main.apiClient.value as ApiClient,
                    main.webSocketClient.value as WebSocketClient,
                    main.eventDispatcher,
                    second as CommandFactory
                )
            }
            17 -> {
                val handler = first as MultiTaskHandler
                val params = (second as SendbirdChatMain).context.initParams
                SendbirdLog.logDebugMessage(LogCategory.DB, "No SqlcipherConfig. try initialize plain db")
                PendingChannelEntry()
            }
            18 -> {
                val provider = first as RequestQueueProvider
                val main = second as SendbirdChatMain
                // The cast fails unless commandProcessor.value already holds a
                // SocketCommandHandler.
                RequestQueueImpl(main.context, main.commandProcessor.value as SocketCommandHandler, main)
            }
            19 -> {
                val provider = first as RequestQueueProvider
                val main = second as SendbirdChatMain
                WebSocketClient(main.context)
            }
            23, 24, 25, 26, 27, 28 -> {
                // Kinds 23 to 28 and the else branch both call dispatchEvent, which tells them
                // apart again by kind.
                dispatchEvent()
                Unit
            }
            else -> {
                dispatchEvent()
                Unit
            }
        }
    }

    /**
     * Handles kinds 0, 1, 2, 10, 20 and 21 by their own branches; every other kind, 22 included,
     * is treated as an auth result and reads the user from the connection context.
     */
    fun notifyCallback(): Unit {
        when (kind) {
            0 -> {
                (first as QueryWriter).encodeString(second as String)
            }
            1 -> {
                (first as androidx.lifecycle.s_2).c(second as LifecycleEvent)
            }
            2 -> {
                val predicate = first as Function1<Any, Boolean>
                val navigator = second as Navigator
                // Pops only when the predicate accepts the current screen; when this navigator's
                // pop returns false, the parent is popped instead, and nothing happens if there is
                // no parent.
                if (predicate.invoke(navigator.getCurrent())) {
                    if (!navigator.pop()) navigator.parent?.pop()
                }
            }
            10 -> {
                try {
                    val channel = first as BaseChannel
                    // refresh can throw SendbirdException; success and failure both go to the
                    // state owner through dispatchWithStackTrace, wrapped as ChannelSyncController
                    // with 23 or ErrorDispatcher with 4.
                    val req = channel.refresh()
                    val stateOwner = second as StateOwner
                    ApiHelper.dispatchWithStackTrace(stateOwner, ChannelSyncController(req, 23))
                } catch (e: SendbirdException) {
                    val stateOwner = second as StateOwner
                    ApiHelper.dispatchWithStackTrace(stateOwner, ErrorDispatcher(e, 4))
                }
            }
            20 -> {
                val message = first as FileMessage
                // Picks the callback by the message's runtime type, so a FileMessage of any other
                // subtype notifies nobody; the error argument is null in both calls.
                if (message is SingleFileMessage) {
                    val callback = (second as FileMessageSentHandler).handler.fileCallback() as FileMessageCallback?
                    callback?.onResult(message, null)
                } else if (message is MultipleFilesMessage) {
                    val callback = (second as FileMessageSentHandler).handler.multipleFilesCallback() as ResultCallback<MultipleFilesMessage>?
                    callback?.onResult(message, null)
                }
            }
            21 -> {
                // With a null callback second is never cast; otherwise second must be a
                // ResponseSuccess whose value is a UserMessage.
                val callback = first as MessageResultCallback?
                if (callback != null) {
                    val s = second as ApiResult
                    val message = (s as ResponseSuccess<*>).value as UserMessage
                    callback.onResult(message, null)
                }
            }
            else -> {
                // Same null check as kind 21: when present, the callback gets the session's
                // authenticated user and a null error.
                val callback = first as AuthResultCallback?
                if (callback != null) {
                    val connCtx = second as ConnectionContext
                    callback.onResult(connCtx.session.auth.user, null)
                }
            }
        }
    }

    /**
     * Builds text for kinds 3 to 7; any other kind reaching here is taken as the file case and
     * needs a File in first and a FileLocation in second.
     */
    fun formatMessage(): String {
        return when (kind) {
            3 -> {
                val msg = second as String
                val error = first as Throwable
                val writer = StringWriter()
                error.printStackTrace(PrintWriter(writer))
                val s = writer.toString()
                // printStackTrace begins with the throwable's own toString line, so drop(1) keeps
                // only the frames: "E: boom\n\tat A.f\n\tat B.g" becomes "\tat A.f\n\tat B.g".
                val stackStr = s.lines()
                    .drop(1)
                    .joinToString("\n")
                val args = arrayOf<Any>(msg, stackStr)
                // Locale.US keeps the formatted text the same whatever the device locale is.
                java.lang.String.format(Locale.US, "SDK instance with name %s is not found, returning no-op implementation. Please make sure to call Datadog.initialize([instanceName]) before getting the instance. SDK instance was requested from:\n%s", *args)
            }
            4 -> {
                // The original key comes from the map entry in first, the replacement from second.
                val key = (first as Map.Entry<*, *>).key
                val obj = (second as String)
                "Key \"$key\" was modified to \"$obj\" to match our constraints."
            }
            5 -> {
                val s0 = first!! as String
                val s1 = second!! as String
                "tag \"$s1\" was modified to \"$s0\" to match our constraints."
            }
            6 -> {
                val batch = second as String
                val status = (first as ResponseResult).statusCode
                "$batch failed because of an unknown error (status code = $status); the batch was dropped."
            }
            7 -> {
                val oldC = first as ConsentState
                val newC = second as ConsentState
                "Unexpected consent migration from $oldC to $newC"
            }
            else -> {
                val file = first!! as File
                val directory = second!! as FileLocation
                java.lang.String.format(Locale.US, "The file provided (%s) doesn't belong to the current folder (%s)", *arrayOf<Any>(file.path, directory.folder.path))
            }
        }
    }

    /**
     * For kind 11 it returns the very list passed in second with the stored channels appended,
     * keeping what was already there, or a new empty list when there is no cursor or no rows.
     */
    fun readChannels(): List<BaseChannel?> {
        return when (kind) {
            11 -> {
                val dao = first as SqliteChannelDao
                val cursor = dao.query(
                    "sendbird_channel_table",
                    AppHelpers.SYNCED_KEYS,
                    null, null
                )
                // A null cursor counts as zero rows, so it lands in the empty branch, where the
                // safe call skips close.
                val count = cursor?.count ?: 0
                if (count != 0) {
                    val result = second as MutableList<BaseChannel?>
                    if (cursor != null) {
                        try {
                            // The loop then reads each row until isAfterLast, moving forward one
                            // row per pass; rows that readChannel turns into null are skipped.
                            if (!cursor.isAfterLast) cursor.moveToFirst()
                            while (!cursor.isAfterLast) {
                                val ch = dao.readChannel(cursor)
                                if (ch != null) result.add(ch)
                                cursor.moveToNext()
                            }
                        } catch (e: Throwable) {
                            // Any failure closes the cursor with that throwable handed to
                            // closeWithException, then rethrows it unchanged, so the caller sees
                            // the original error.
                            try {
                                throw e
                            } finally {
                                AppUtils.closeWithException(cursor, e)
                            }
                        }
                        // On success the cursor is closed with no error.
                        AppUtils.closeWithException(cursor, null)
                    }
                    result
                } else {
                    cursor?.close()
                    emptyList()
                }
            }
            else -> {
                checkNull(first)
                throw NullPointerException()
            }
        }
    }

    /**
     * For kind 12 it writes one row per non-open channel into the channel table and returns true
     * once the loop ends.
     */
    fun upsertChannels(): Boolean {
        return when (kind) {
            12 -> {
                // Copies the input to a list first, so the loop walks a snapshot of the
                // collection.
                val channels = (first as Collection<BaseChannel>).toList()
                val dao = second as SqliteChannelDao
                channels.forEach { ch ->
                    SendbirdLog.logWithLogTag(LogCategory.DB, ">> BaseChannelDaoImpl::upsert() ${ch.url}")
                    // Open channels are logged but never written.
                    if (!(ch is OpenChannel)) {
                        val values = ContentValues()
                        when (BaseChannel::class) {
                            // The when subject is the constant BaseChannel::class, so this branch
                            // is the one taken: the values go to ChannelChecker.dispatch wrapped
                            // in a DispatchAction with 2, then the serialized channel and its type
                            // value are added.
                            GroupChannel::class, FeedChannel::class, BaseChannel::class -> {
                                ChannelChecker.dispatch(ch, DispatchAction(values, 2))
                                values.put("serialized_data", BaseChannel.serializer.serialize(ch))
                                values.put("channel_type", ch.channelType.value)
                            }
                            UserMessage::class, SingleFileMessage::class, MultipleFilesMessage::class,
                            AdminMessage::class, BaseMessage::class -> {
                                val msg = ch as BaseMessage
                                values.put("channel_url", msg.channelUrl)
                                values.put("channel_type", msg.channelType.value)
                                values.put("message_id", msg.messageId)
                                values.put("request_id", msg.requestId())
                                values.put("created_at", msg.createdAt)
                                values.put("updated_at", msg.updatedAt)
                                values.put("sending_status", msg.sendingStatus().value)
                                values.put("notification_message_status", msg.notificationMessageStatus().value)
                                values.put("custom_type", msg.customType())
                                val senderId = msg.sender()?.userId ?: ""
                                values.put("sender_user_id", senderId)
                                val msgType = when (msg) {
                                    is UserMessage -> MessageTypeFilter.USER.value
                                    is FileMessage -> MessageTypeFilter.FILE.value
                                    is AdminMessage -> MessageTypeFilter.ADMIN.value
                                    else -> ""
                                }
                                values.put("message_type", msgType)
                                values.put("parent_message_id", msg.parentMessageId())
                                values.put("is_reply_to_channel", msg.isReplyToChannel())
                                if (msg is UserMessage) {
                                    values.put("poll_id", msg.poll?.id ?: 0L)
                                } else {
                                    values.put("poll_id", 0)
                                }
                                values.put("serialized_data", msg.serialize())
                                values.put("auto_resend_registered", msg.autoResendRegistered)
                            }
                            else -> {}
                        }
                        // One insertWithOnConflict call per non-open channel into
                        // sendbird_channel_table, with conflict flag 5.
                        dao.database.insertWithOnConflict("sendbird_channel_table", null, values, 5)
                    }
                }
                true
            }
            else -> {
                val channels = (first as Collection<BaseChannel>).toList()
                checkNull(second)
                for (ch in channels) {
                    throw NullPointerException()
                }
                true
            }
        }
    }

    /**
     * For kinds 23 to 28 the event in second goes to j_2.a together with first, and the cast on
     * second picks the overload that runs; every other kind goes to z4_2.a.
     */
    fun dispatchEvent() {
        when (kind) {
            23 -> j_2.a(first as j_2, second as SystemEvent)
            24 -> j_2.a(first as j_2, second as LogEvent)
            25 -> j_2.a(first as j_2, second as ConsoleLogEvent)
            26 -> j_2.a(first as j_2, second as ActivityEvent)
            27 -> j_2.a(first as j_2, second as TouchEvent)
            28 -> j_2.a(first as j_2, second as NotificationEventResource)
            else -> z4_2.a(first as z4_2, second as x5_2)
        }
    }
}
