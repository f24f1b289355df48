/*
 * Routes one invoke call to one of many unrelated bodies, chosen by the integer `class` fixed at
 * construction. Each branch casts both the call argument and the stored receiver to the types that
 * branch expects, so pairing a code with the wrong objects fails with ClassCastException. Branches
 * return Unit, a Boolean predicate result, a message chunk or a nullable member update, depending
 * on the code. They cover message-chunk sync logging, channel event delivery, read-state updates,
 * websocket pong timeouts, voice player and recorder ticks, and view click actions.
 */
package app.sync

import android.app.Activity
import android.view.View
import app.callbacks.ChannelEvent
import app.callbacks.ChannelManager
import app.channel.GroupChannel
import app.command.ReceiveCommand
import app.chat.handler.ChannelEventHandler
import app.json.getBooleanOrDefault
import app.json.getListOrNull
import app.json.getLongOrDefault
import app.json.getStringOrNull
import sendbird.log.SendbirdLog
import sendbird.log.LogCategory
import app.main.ChatClient
import app.model.UserInfo
import app.notification.NotificationListView
import app.readstatus.ReadStatusCommand
import websocket.WebSocketClient
import app.socket.WebSocketTask
import app.ui.log.Logger
import app.ui.utils.ViewUtils
import app.user.Sender
import app.user.User
import app.voice.VoicePlayer
import app.voice.VoicePlayerStatus
import app.voice.VoiceRecorder
import app.voice.VoiceRecorderStatus
import com.sendbird.android.exception.SendbirdException
import com.syvinor.shake.internal.c9_2
import com.syvinor.shake.internal.d0_2
import com.syvinor.shake.internal.d5_2
import com.syvinor.shake.internal.g4_2
import com.syvinor.shake.internal.ga_2
import com.syvinor.shake.internal.h1_2
import com.syvinor.shake.internal.BottomSheetDialogMessage
import com.syvinor.shake.internal.m5_2
import com.syvinor.shake.internal.na_2
import com.syvinor.shake.internal.q4_2
import com.syvinor.shake.internal.q5_2
import com.syvinor.shake.internal.ListDialog
import com.syvinor.shake.internal.ListDialogItem
import com.syvinor.shake.internal.x0_2
import com.syvinor.shake.internal.NewTicketFragment
import com.syvinor.shake.internal.z5_2
import java.lang.ref.WeakReference
import kotlin.math.max

/**
 * `class` is read on every invoke and never changes, so one instance always runs the same branch;
 * `receiver` is the captured object that branch acts on.
 */
class SyncActionHandler(val receiver: Any?, val `class`: Int)
    : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(view: Any?): Any? {
        // Any code not listed below, negative values included, falls through to the final else
        // branch.
        return when (`class`) {
            0 -> {
                val groupChannel = view as GroupChannel
                val sync = receiver as ExtendMessageChunkSync
                SendbirdLog.log(LogCategory.MESSAGE_SYNC, "MessageChunkExtendSync:run. ${sync.channel.url}." +
                        " chunk: ${groupChannel.messageChunk}" +
                        ", super: ${groupChannel.isSuper}")
                // The state is set before the chunk is returned, so a caller reading the result
                // already sees the sync as RUNNING.
                sync.setState(LifecycleState.RUNNING)
                groupChannel.messageChunk
            }
            1 -> {
                (receiver as ChannelManager).broadcast(view as ChannelEventHandler.() -> Unit)
                Unit
            }
            // This is a predicate that is true when the user differs from the captured User by id,
            // so it keeps every user except that one.
            2 -> (view as UserInfo)
                .userId != (receiver as User).userId
            3 -> {
                val handler = view as ChannelEventHandler
                val event = receiver as ChannelEvent
                // This delivers a stored event's channel and payload to each handler it is applied
                // to.
                handler.onEvent(event.channel, event.payload)
                Unit
            }
            4 -> {
                val groupChannel = view as GroupChannel
                (receiver as ReceiveCommand).let { command ->
                    val isSilent =
                        command.data.getBooleanOrDefault("silent", false)
                    val senderId = command.data.getStringOrNull("sender_id")
                    val isSentByMine = senderId != null && senderId == ChatClient.currentUser()?.userId
                    SendbirdLog.dev("silent: $isSilent, senderId: $senderId")
                    // Missed messages are only marked for events that are not silent and not sent
                    // by the current user; a missing sender_id counts as not mine.
                    if (!isSilent && !isSentByMine) {
                        val hasReadBeyondTs =
                            command.data.getLongOrDefault("message_created_at", -1L)
                        if (hasReadBeyondTs > 0L) {
                            SendbirdLog.debug("hasReadBeyondTs: $hasReadBeyondTs, myLastRead: ${groupChannel.myLastRead}")
                            // Marking happens only when the last read time is older than the
                            // message. For example, with myLastRead 500, message_created_at 900
                            // and unreadMessageCount 3, the count passed is 2; with a count of 0,
                            // max keeps it at 0.
                            if (groupChannel.myLastRead < hasReadBeyondTs) {
                                groupChannel.markMissedMessages(max(groupChannel.unreadMessageCount - 1, 0))
                            }
                        }
                    }
                }
                Unit
            }
            5 -> {
                val groupChannel = view as GroupChannel
                val command = receiver as ReadStatusCommand
                // If the command's user is not a member of this channel, the let block is skipped
                // and the branch returns null instead of Unit.
                groupChannel.myMemberInternal(command.user.userId)?.let { member ->
                    member.updateByUpdateReadStatusCommand(command.json)
                    // preferredLanguages is overwritten from the same JSON right after the
                    // read-status update.
                    member.preferredLanguages = command.json.getListOrNull("preferred_languages")
                    Unit
                }
            }
            6 -> throw NullPointerException()
            7 -> throw NullPointerException()
            8 -> {
                val e = view as SendbirdException
                val client = receiver as WebSocketClient
                val webSocket = client.webSocket
                // The id is looked up by the current socket; a null socket or an unknown socket
                // both take the logging path, and no task is queued.
                val webSocketId = if (webSocket != null) client.webSocketIds[webSocket] else null
                if (webSocketId == null) {
                    SendbirdLog.dev("onPongTimedOut(webSocket: ${client.webSocket})." +
                            " Cannot find the webSocket ID.")
                } else {
                    val isConnected = client.isConnected.get()
                    // The timeout is handled on the client's executor, not on the calling thread,
                    // with the connection flag read just before.
                    client.executor.execute(WebSocketTask(client, webSocketId, isConnected, e, 1))
                }
                Unit
            }
            9 -> throw NullPointerException()
            10 -> {
                val groupChannel = view as GroupChannel
                val sender = receiver as Sender
                // This returns the result of updateProperties, or null when the sender is not a
                // member of the channel.
                groupChannel.myMemberInternal(sender.userId)
                    ?.let { sender.updateProperties(it) }
            }
            11 -> {
                view as VoicePlayer
                val player = receiver as VoicePlayer
                try {
                    Logger.dev("VoicePlayer >> onProgress, current pos : ${player.currentPosition}, status : " +
                            "${player.status}")
                    // Progress is pushed only while PLAYING. Anything thrown while logging or
                    // updating is caught and dropped, so the branch still returns Unit.
                    if (player.status == VoicePlayerStatus.PLAYING) {
                        player.onProgressUpdated(player.currentPosition)
                    }
                } catch (e: Throwable) {
                }
                Unit
            }
            12 -> {
                view as VoiceRecorder
                val recorder = receiver as VoiceRecorder
                // elapsedTime is read before taking the recorder lock, and the UI below uses this
                // snapshot.
                val elapsedTime = recorder.elapsedTime
                synchronized(recorder) {
                    val listener = recorder.onUpdateListener
                    if (listener != null) {
                        val status = recorder.status
                        val maxDuration = recorder.maxDuration
                        if (status != VoiceRecorderStatus.COMPLETED) {
                            val inputView = listener.inputView
                            // The send button is enabled once the snapshot reaches 1000; it is
                            // never disabled here.
                            if (elapsedTime >= 1000) {
                                inputView.binding.sendButton.isEnabled = true
                            }
                            ViewUtils.drawTimeline(inputView.binding.timelineText, elapsedTime)
                            ViewUtils.drawProgress(inputView.binding.progressView, elapsedTime, maxDuration)
                        }
                    }
                }
                // The increment of 100 runs on every call, outside the lock, whether or not a
                // listener exists or the status is COMPLETED. Starting from 0, the eleventh call
                // is the first to see 1000 and enable sending.
                recorder.elapsedTime += 100
                Unit
            }
            13 -> {
                view as NotificationListView
                Logger.dev(">> notifications viewed detected")
                (receiver as NotificationListView)
                    .viewAllNotificationsAction?.invoke()
                Unit
            }
            14 -> {
                view as View
                (receiver as c9_2).c().d().invoke()
                Unit
            }
            15 -> {
                view as View
                val holder = receiver as d0_2
                // The optional callback runs only when the guard on the holder returns true.
                if (holder.c().g()) {
                    holder.c().e()?.invoke(holder.c().d())
                }
                Unit
            }
            16 -> {
                view as View
                (receiver as d5_2).c().d().invoke()
                Unit
            }
            17 -> {
                view as View
                (receiver as g4_2).c().e().invoke()
                Unit
            }
            18 -> {
                view as View
                (receiver as ga_2).c().f().invoke()
                Unit
            }
            19 -> {
                view as View
                (receiver as h1_2).c().f().invoke()
                Unit
            }
            // BottomSheetDialogMessage's button (its action, then the sheet closes); the build's
            // BottomSheetDialogMessage holds this as its own click lambda.
            20 -> {
                view as View
                val dialog = receiver as BottomSheetDialogMessage
                BottomSheetDialogMessage.a(dialog)?.invoke()
                // The dialog call comes after the optional action, so the action still runs before
                // it even when it is null.
                dialog.d()
                Unit
            }
            // This is true only while the weak reference still points at the given Activity; a
            // cleared reference gives null and so false.
            21 -> (view as WeakReference<*>)
                .get() == receiver as Activity
            22 -> {
                view as View
                (receiver as m5_2).d().d().invoke()
                Unit
            }
            23 -> {
                view as View
                (receiver as na_2).c().d().invoke()
                Unit
            }
            24 -> {
                view as View
                (receiver as q4_2).c().d().invoke()
                Unit
            }
            25 -> {
                view as View
                (receiver as q5_2).c()?.invoke()
                Unit
            }
            // ListDialog's item press (the sheet closes, the item goes to its callback); the
            // build's ListDialog holds this as its own lambda.
            26 -> {
                val item = view as ListDialogItem
                val holder = receiver as ListDialog
                // The holder call is made before the callback, which may be null and is then
                // skipped.
                holder.d()
                holder.e()?.invoke(item)
                Unit
            }
            27 -> {
                view as View
                (receiver as x0_2).c().e().invoke()
                Unit
            }
            // The new-report form's attachment dialog (NewTicketFragment, ShakeActivity's
            // "y4"): grab a screenshot, record the screen, browse files. The built form holds this
            // kind as its own lambda.
            28 -> {
                val item = view as ListDialogItem
                val holder = receiver as NewTicketFragment
                // Values of id other than 0, 1 and 2 do nothing.
                when (item.id) {
                    0 -> holder.startScreenshot()
                    1 -> holder.startScreenRecording()
                    2 -> holder.openFilePicker()
                }
                Unit
            }
            else -> {
                view as View
                (receiver as z5_2).d().f()?.invoke()
                Unit
            }
        }
    }
}
