/*
 * Packs several unrelated actions into one zero-argument function: the constructor captures up to
 * four untyped arguments and a mode, and every call casts them as that mode expects. Modes 3 and 6
 * return an Int row total from invokeReturning, and mode 4 returns an insert id from invoke
 * itself. Every other mode runs invokeVoid and returns Unit. Arguments are cast on each call, so a
 * task built with arguments that do not fit its mode fails only when invoked, with a
 * ClassCastException.
 */
package app.chat

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteConstraintException
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.analytics.AnalyticsTracker
import app.dating.UserWrapper
import app.dispatch.Dispatcher
import app.ui.events.PhotoPickerKt
import app.ui3.WindowProperties
import app.ui3.WindowWrapper
import app.unit.Direction
import app.util4.AppHelpers
import app.util.AppUtils
import com.sendbird.android.exception.SendbirdException
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Zero-argument action whose behaviour is selected by [mode]; its inputs are captured in [arg1] to [arg4].
 */
@Suppress("UNCHECKED_CAST")
class MessageActionTask(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val arg4: Any?,
    val mode: Int
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Takes arguments in the order initial, event, target, state and stores them as arg1 initial,
     * arg2 target, arg3 event, arg4 state with mode 0, which is the layout invokeVoid reads for
     * mode 0.
     */
    constructor(
        initialValue: Number,
        event: NoopEvent,
        targetValue: Number,
        uiState: ChatUiState
    ) : this(initialValue, targetValue, event, uiState, 0)

    override fun invoke(): Any? {
        return when (mode) {
            // From here only mode 6 reaches the else branch of invokeReturning.
            3, 6 -> invokeReturning()
            4 -> {
                val messageDao = arg1 as mn.q_2
                val channelUrl = arg2 as String
                val message = arg3 as xo.j_2
                mn.q_2.t(messageDao, channelUrl, message)
                // A SQLiteConstraintException from insertOrThrow is caught rather than rethrown:
                // the message and channel URL are passed to z, and whatever z returns becomes id,
                // so both paths feed the same check below.
                val id = try {
                    messageDao.a.insertOrThrow("sendbird_message_table", null, arg4 as ContentValues)
                } catch (exception: SQLiteConstraintException) {
                    messageDao.z(message, channelUrl)
                }

                val result = id
                // Child rows are only touched when id is not -1 and message.D() returns true;
                // otherwise id is returned as is.
                if (id != -1L && message.D()) {
                    val messageChannelUrl = message.p
                    kn.h_2.f(
                        kn.i_2.DB,
                        "updateParentMessageInChildMessage, channelUrl: " + messageChannelUrl + ", parent messageId: " + message.o()
                    )
                    // Children are matched on channel_url equal to message.p and parent_message_id
                    // equal to the string form of message.n, both bound as selection arguments.
                    val parentId: String = message.n.toString()
                    val selectionArgs = arrayOf<String?>(messageChannelUrl, parentId)
                    val cursor = messageDao.s("sendbird_message_table", AppHelpers.messageColumns, "channel_url = ? AND parent_message_id = ?", selectionArgs)
                    // A null cursor skips the walk, and use closes a non-null cursor even if w, a
                    // or z throws.
                    cursor?.use {
                        // The cursor is moved to its first row before the walk; an empty result
                        // already counts as after-last, so the loop body never runs.
                        if (!cursor.isAfterLast) cursor.moveToFirst()
                        while (!cursor.isAfterLast) {
                            // A row that w turns into null is skipped, but the cursor still
                            // advances, so the loop always reaches the end.
                            val childMessage = messageDao.w(cursor)
                            if (childMessage != null) {
                                childMessage.a(message)
                                messageDao.z(childMessage, messageChannelUrl)
                            }
                            cursor.moveToNext()
                        }
                    }
                }
                // The result is the id from the insert or from z, however many child rows were
                // rewritten.
                result
            }
            else -> invokeVoid()
        }
    }

    /**
     * Handles each mode that returns nothing; invoke sends every mode except 3, 4 and 6 here. Any
     * mode without its own branch, 9 included, falls to the last branch, which tracks the
     * confirmation event, sets arg2 to false and sets arg3 and arg4 to true.
     */
    fun invokeVoid() {
        when (mode) {
            0 -> {
                val initial = arg1
                val target = arg2
                val event = arg3 as NoopEvent
                // Compares with equals, not identity: a second call with the same initial and
                // target leaves the event untouched, so its updated, finished and running values
                // stay as they were.
                if (initial != event.initialValue || target != event.targetValue) {
                    val uiState = arg4 as ChatUiState
                    event.initialValue = initial
                    event.targetValue = target
                    // A new ChatStateChange is built from the state, the event's converter and the
                    // new values each time either value changes.
                    event.stateChange = ChatStateChange(uiState, event.converter, initial, target)
                    event.runningState.flag.value = true
                    event.finished = false
                    event.updated = true
                }
            }
            1 -> {
                val composer = arg1 as h1.n_2
                val changeListWriter = composer.L
                val changeList = arg2 as i1.a_2
                val reader = arg3 as h1.l2_2
                val savedChangeList = changeListWriter.b
                // Each field swapped below is restored in a finally block in reverse order, so
                // even if h1.n_2.b throws, the writer's b and e and the composer's F, n and u hold
                // their earlier values again.
                try {
                    changeListWriter.b = changeList
                    val savedReader = composer.F
                    val savedArray = composer.n
                    val savedMap = composer.u
                    // n and u stay null only while the call runs and are put back afterwards.
                    composer.n = null
                    composer.u = null
                    try {
                        composer.F = reader
                        val savedFlag = changeListWriter.e
                        try {
                            changeListWriter.e = false
                            h1.n_2.b(composer, null, null)
                        } finally {
                            changeListWriter.e = savedFlag
                        }
                    } finally {
                        composer.F = savedReader
                        composer.n = savedArray
                        composer.u = savedMap
                    }
                } finally {
                    changeListWriter.b = savedChangeList
                }
            }
            2 -> {
                (arg1 as WindowWrapper).update(arg2 as Function0<Unit>, arg3 as WindowProperties, arg4 as Direction)
            }
            5 -> {
                val currentItem = arg2
                val messageChange = arg1 as xo.d_2?
                if (messageChange !is xo.t_2 || currentItem !is xo.t_2) {
                    if (messageChange is xo.f0_2 && currentItem is xo.f0_2) {
                        val multipleHandler = (arg3 as wo.k_2<*, *>).b() as ym.u_2?
                        if (multipleHandler != null) {
                            multipleHandler.a(currentItem as xo.f0_2?, arg4 as SendbirdException?)
                        }
                    }
                    return
                }
                // A null handler skips the callback; arg4 may be null and is passed on unchanged.
                val fileHandler = (arg3 as wo.k_2<*, *>).a() as ym.k_2?
                if (fileHandler != null) {
                    fileHandler.a(currentItem as xo.t_2?, arg4 as SendbirdException?)
                }
            }
            7 -> {
                // State is only written when this check is true, and arg3 is updated through o_2.g
                // before arg4 receives the user from arg1.
                if (kotlin.jvm.internal.o_2.f(arg2 as h1.l3_2).a) {
                    kotlin.jvm.internal.o_2.g(arg3 as MutableState<Boolean>, true)
                    (arg4 as MutableState<UserWrapper>).value = arg1 as UserWrapper
                }
            }
            8 -> {
                val context = arg1 as Context
                // 0 is PackageManager.PERMISSION_GRANTED. With camera permission a fresh temp URI
                // is stored in arg4 and arg2 is launched with the value read back from that state.
                // Without it, arg3 is launched with the permission name instead.
                if (AppUtils.checkSelfPermission(context, "android.permission.CAMERA") == 0) {
                    val newUri = PhotoPickerKt.createTempImageUri(context)
                    val uriState = arg4 as MutableState<Uri?>
                    uriState.value = newUri
                    val launcher = arg2 as Dispatcher
                    launcher.launch(uriState.value)
                } else {
                    (arg3 as Dispatcher).launch("android.permission.CAMERA")
                }
            }
            else -> {
                (arg1 as AnalyticsTracker).track("phone_privacy_dialog_confirmed")
                (arg2 as MutableState<Boolean>).value = false
                (arg3 as MutableState<Boolean>).value = true
                (arg4 as MutableState<Boolean>).value = true
            }
        }
    }

    /**
     * Adds each per-id count from r to the IntRef in arg2 and returns its final value. The total
     * builds on whatever the IntRef already held: a holder at 4 with counts 1 and 0 returns 5, and
     * an empty id list returns 4 unchanged.
     */
    fun invokeReturning(): Int {
        when (mode) {
            3 -> {
                val ids = arg1 as List<Number>
                val channelUrl = arg3 as String
                val sqliteDatabaseBase = arg4 as mn.q_2
                val holder = arg2 as Ref.IntRef

                // Each id is bound as a decimal Long string next to the channel URL, so ids 10 and
                // 11 mean two separate calls and two log lines.
                ids.forEach { idValue ->
                    val rows = sqliteDatabaseBase.r(
                        "sendbird_message_table",
                        "channel_url = ? AND message_id = ?",
                        arrayOf(channelUrl, idValue.toLong().toString())
                    )
                    // The log labels the count r returned as affectedRows for that single id.
                    kn.h_2.f(kn.i_2.DB, "deleteAllByIds(). [${idValue.toLong()}] affectedRows : $rows")
                    holder.element += rows
                }
                return holder.element
            }

            else -> {
                val ids = arg1 as List<*>
                val channelUrl = arg3 as String
                val messageDaoImpl = arg4 as mn.o0_2
                val holder = arg2 as Ref.IntRef

                // Elements are cast to Number one at a time, so a non-Number element throws after
                // earlier ids have already added to the holder, and the caller sees the partial
                // total there.
                ids.forEach { idValue ->
                    val rows = messageDaoImpl.r(
                        "sendbird_message_table",
                        "channel_url = ? AND message_id = ?",
                        arrayOf(channelUrl, (idValue as Number).toLong().toString())
                    )
                    holder.element += rows
                }
                return holder.element
            }
        }
    }
}
