/*
 * Routes one Function1 callback to one of many behaviours, picked by selector. The values the
 * callback was built with sit in first, second and third, and p1 carries the value delivered at
 * call time. invoke handles most selectors inline. Families of related selectors go to
 * invoke(String), addItems, onGroupChannel, onChannelHandler and onBroadcast, which switch on the
 * same selector again. The behaviours cover Sendbird channel and member updates, message chunk
 * merging, template variable substitution, building an HTTP response from an HttpURLConnection,
 * Compose list items, activity-result and broadcast handling, and SMS code extraction. Each
 * selector expects fixed types in the three slots and in p1, and any mismatch fails with a
 * ClassCastException at the cast.
 */
package app.collection

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageButton

import com.google.android.gms.common.api.Status
import com.sendbird.android.exception.SendbirdException
import com.sendbird.uikit.activities.ChannelActivity
import com.syvinor.shake.internal.t4_2

import compose.runtime.l3_2

import java.io.BufferedInputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Locale
import java.util.TreeSet
import java.util.concurrent.atomic.AtomicReference

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.datetime.Clock

import app.profile.a4_2
import app.profile.b4_2
import app.profile.fc_2
import app.profile.h2_2
import app.profile.h6_2
import app.profile.i7_2
import app.profile.s5_2
import app.profile.t3_2
import app.profile.t5_2
import app.profile.u5_2
import app.profile.uc_2
import app.profile.v5_2
import app.profile.y3_2
import app.profile.z3_2

import p2.q1_2
import p2.q2_2

/**
 * Callback whose behaviour is chosen by [selector]; [first], [second] and [third] hold the captured values.
 */
class CallbackDispatcher(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val selector: Int
) : Function1<Any?, Any?> {

    /**
     * Builds the selector 3 instance. source goes into first and collection into second, the
     * reverse of the parameter order, which matches how branch 3 of onGroupChannel reads them.
     */
    constructor(collection: x_2, source: z_2, detail: j9.h_2) : this(source, collection, detail, 3)

    /**
     * Casts p1 and the captured slots to the types the current selector needs. Most selectors
     * return Unit. Selector 8 returns a member, 10 a replacement string, 12 the built response and
     * 26 the value made by n0.q0_2, so only those results carry data. A selector not matched
     * below, such as 29, takes the else branch and fills in the bearer configuration.
     */
    override fun invoke(p1: Any?): Any? {
        when (selector) {
            0 -> {
                // The error slot is read once. When it is null the success path runs; otherwise
                // handler.b gets null data and the error. With no handler, nothing happens on
                // either path.
                val sendbirdException = (first as AtomicReference<SendbirdException?>).get()
                val handler = third as ym.t_2?
                if (sendbirdException == null) {
                    val collection = second as x_2
                    if (handler != null) {
                        val channelSet = collection.t
                        // The call on the channel set's TreeSet runs inside
                        // synchronized(channelSet), so it does not interleave with other blocks
                        // that lock the same object. The handler is called after the lock is
                        // released.
                        val list = synchronized(channelSet) {
                            mt.k0_2.y0(channelSet.d as TreeSet<*>)
                        }
                        handler.b(list, null)
                    }
                } else {
                    handler?.b(null, sendbirdException)
                }
                return Unit
            }
            1, 2 -> {
                // Selectors 1 and 2 deliver a handler in p1, and onChannelHandler decides by the
                // handler's runtime type what to do with it.
                onChannelHandler(p1 as ym.c_2)
                return Unit
            }
            3, 5, 9 -> {
                // Selector 9 reaches the else branch of onGroupChannel, which merges cached
                // message chunks.
                onGroupChannel(p1 as um.l0_2)
                return Unit
            }
            4 -> {
                val handler = p1 as ym.p_2
                // The a field of first holds an error. When it is set, the handler receives null
                // data and that error; otherwise it receives the list in second and a null error.
                // Exactly one of the two arguments is non-null.
                val error = (first as kotlin.jvm.internal.j0_2).a
                if (error != null) {
                    handler.a(null, error as SendbirdException)
                } else {
                    handler.a(second as List<*>, null)
                }
                return Unit
            }
            6, 7 -> {
                onBroadcast(p1 as ym.o_2)
                return Unit
            }
            8 -> {
                val channel = p1 as um.l0_2
                val invitee = first as dq.b_2
                val userId = invitee.b
                val currentUser = (second as en.t_2).a.j
                // The user's own invitation changes the channel itself. The invitee's b must equal
                // the b of the current user read through second. The channel is then unhidden and
                // moved to INVITED unless it is already JOINED, and its K takes the invite time
                // from third when that is non-null. A user who has already joined keeps JOINED.
                if (currentUser?.b == userId) {
                    channel.P(um.n0_2.UNHIDDEN)
                    if (channel.V != dq.e_2.JOINED) {
                        channel.S(dq.e_2.INVITED)
                    }
                    val invitedAt = (third as en.d_2).l.value as Long?
                    if (invitedAt != null) {
                        channel.K = invitedAt
                    }
                }
                // The lookup in channel.s runs under the channel's lock. Its Boolean result
                // decides whether a new entry is built below or the existing member is updated.
                val hasMember = synchronized(channel) {
                    oa.h0_2.u0(channel.s, um.g0_2(1, channel, userId)) as Boolean
                }
                // A new entry is built from third's h and the invitee only when the lookup found
                // nothing and channel.y is false. The second list call takes the channel's lock
                // again.
                if (!hasMember && !channel.y) {
                    val joinedAt = (third as en.d_2).h
                    synchronized(channel) {
                        oa.h0_2.u0(channel.s, um.f0_2(0, joinedAt, channel, invitee))
                    }
                } else {
                    // An existing member whose state is NONE is promoted to INVITED. Members in
                    // any other state, including JOINED, keep theirs.
                    val member = channel.D(userId)
                    if (member != null && member.n == dq.e_2.NONE) {
                        member.n = dq.e_2.INVITED
                    }
                }
                // Returns the channel's member for userId after the update, or the captured
                // invitee when D finds none.
                return channel.D(userId) ?: invitee
            }
            10 -> {
                // Group 1 of the match is the variable key. Color values in first's f map are
                // resolved against the theme in third. Data values from second are tried only when
                // no color value exists. When neither yields a value, the whole matched text is
                // returned unchanged, so an unknown variable stays visible in the output.
                val matchResult = p1 as MatchResult
                val colorKey = matchResult.groups[1]?.value
                val colorValue = (first as oq.a0_2).f[colorKey] as String?
                var replacement: String
                if (colorValue != null) {
                    val theme = third as oq.j0_2
                    dr.a_2.f("++ color variable key=$colorKey, value=$colorValue")
                    // If theme resolution returns null, the original match text is kept, not the
                    // raw color value.
                    replacement = oq.d_2(colorValue).b(theme) ?: matchResult.value
                } else {
                    replacement = matchResult.value
                    val data = second as Map<*, *>
                    // Data values are used as they are, without the theme resolution applied to
                    // color values, and an empty data map skips the lookup.
                    if (data.isNotEmpty()) {
                        val dataValue = data[colorKey] as String?
                        if (dataValue != null) {
                            dr.a_2.f("++ data variable key=$colorKey, value=$dataValue")
                            replacement = dataValue
                        }
                    }
                }
                return replacement
            }
            11 -> {
                // The button is dimmed to alpha 0.3 and disabled, and the input is disabled too.
                // Nothing in this branch enables them again.
                val imageUploadBtn = first as ImageButton
                imageUploadBtn.alpha = 0.3f
                imageUploadBtn.isEnabled = false
                val input = second as EditText?
                if (input != null) {
                    input.isEnabled = false
                }
                // The listener comes from t4_2.b applied to third and may be null. In that case
                // the text is not delivered, but the input is still cleared.
                val listener = t4_2.b(third as t4_2)
                if (listener != null) {
                    listener.a(
                        (if (input != null) {
                            input.text
                        } else {
                            null
                        }).toString()
                    )
                }
                // Clearing comes after the listener call, which has already received the text as a
                // String. Reversing the order would hand the listener an empty string.
                if (input != null) {
                    input.setText("")
                }
                return Unit
            }
            12 -> {
                // Reading responseCode makes HttpURLConnection perform the request if it has not
                // yet run. With a reason phrase, code and phrase form the status, for example 404
                // with "Not Found". Without one, the code is looked up in hs.t_2.j, and a code
                // missing from that table gets the text "Unknown Status Code".
                val connection = p1 as HttpURLConnection
                val responseCode = connection.responseCode
                val responseMessage = connection.responseMessage
                val status = if (responseMessage != null) {
                    hs.t_2(responseCode, responseMessage)
                } else {
                    hs.t_2.j.get(responseCode) as hs.t_2? ?: hs.t_2(responseCode, "Unknown Status Code")
                }
                val callContext = first as CoroutineContext
                val request = second as ds.d_2
                // The body comes from inputStream. When that throws IOException, as
                // HttpURLConnection does for error status codes, errorStream is read instead.
                // Either stream is wrapped in an 8192-byte BufferedInputStream unless it is
                // already buffered, and an absent stream gives null.
                val bufferedInputStream: BufferedInputStream? = try {
                    val inputStream = connection.inputStream
                    if (inputStream != null) {
                        if (inputStream is BufferedInputStream) {
                            inputStream
                        } else {
                            BufferedInputStream(inputStream, 8192)
                        }
                    } else {
                        null
                    }
                } catch (ioException: IOException) {
                    val errorStream = connection.errorStream
                    if (errorStream != null) {
                        if (errorStream is BufferedInputStream) {
                            errorStream
                        } else {
                            BufferedInputStream(errorStream, 8192)
                        }
                    } else {
                        null
                    }
                }
                val channel: io.ktor.utils.io.t_2
                // A null stream, or a null b from the writer below, makes the shared value from
                // io.ktor.utils.io.s_2.b the body channel.
                if (bufferedInputStream != null) {
                    val pool = ps.a_2.a
                    // The stream is handed, with the pool from ps.a_2.a, to
                    // io.ktor.utils.io.a0_2.b on GlobalScope with the call context, and the b of
                    // the result is taken as the source.
                    val reader = io.ktor.utils.io.a0_2.b(
                        GlobalScope,
                        callContext,
                        true,
                        io.ktor.utils.io.jvm.javaio.l_2(pool, bufferedInputStream, null)
                    ).b
                    if (reader != null) {
                        val scope = CoroutineScope(callContext)
                        // When os.n_2.b is true, the source is the body itself. Otherwise a second
                        // channel built from sr.a_2(request, 3) becomes the body, and a coroutine
                        // started in a scope of the call context runs xr.a_2 with the source and
                        // that channel.
                        if (os.n_2.b) {
                            channel = reader
                        } else {
                            val mappedChannel = io.ktor.utils.io.r_2(sr.a_2(request, 3), false)
                            channel = mappedChannel
                            io.ktor.utils.io.a0_2.a(
                                scope,
                                EmptyCoroutineContext,
                                mappedChannel,
                                false,
                                xr.a_2(reader, mappedChannel, null)
                            )
                        }
                    } else {
                        channel = io.ktor.utils.io.s_2.b.value as io.ktor.utils.io.t_2
                    }
                } else {
                    channel = io.ktor.utils.io.s_2.b.value as io.ktor.utils.io.t_2
                }
                // Header names are lowercased with the default Locale. The null key, which
                // HttpURLConnection uses for the status line, becomes the empty string. If two
                // names differ only in case, the later entry in headerFields replaces the earlier
                // one.
                val headerFields = connection.headerFields
                val destinationMap = LinkedHashMap<String, List<String>>(mt.v0_2.b(headerFields.size))
                for ((key, value) in headerFields) {
                    val lowerKey = if (key != null) key.lowercase(Locale.getDefault()) else ""
                    destinationMap[lowerKey] = value
                }
                // The second pass keeps only keys for which kotlin.text.v_2.q returns false, in
                // the same insertion order.
                val destinationMap2 = LinkedHashMap<String, List<String>>()
                for ((key, value) in destinationMap) {
                    if (!kotlin.text.v_2.q(key)) {
                        destinationMap2[key] = value
                    }
                }
                val headers = hs.n_2(destinationMap2)
                // The response bundles the status, the request data in third, the headers,
                // hs.s_2.d, the body channel and the call context.
                return ds.f_2(status, third as rs.b_2, headers, hs.s_2.d, channel, callContext)
            }
            13 -> {
                // The first offset seen while first's a is 0 is stored. Each later call passes its
                // distance from that stored offset to calculator.a, along with calculator.b, and
                // writes the result into second's a. The stored offset is never advanced, so
                // offsets 1000, 1600 and 2500 give distances 600 and 1500. An initial offset of 0
                // leaves the store at 0, so the next call is treated as the first.
                val chunkStartOffset = (p1 as Number).toLong()
                val lastStartOffset = first as kotlin.jvm.internal.i0_2
                val previous = lastStartOffset.a
                if (previous == 0L) {
                    lastStartOffset.a = chunkStartOffset
                } else {
                    val result = second as kotlin.jvm.internal.g0_2
                    val calculator = third as ix.v_2
                    result.a = calculator.a(calculator.b, chunkStartOffset - previous)
                }
                return Unit
            }
            14 -> {
                // Order matters: a is called on the controller when there is one, then x1.g_2.a
                // runs on second, and only then is the callback in third invoked.
                val controller = first as q2_2?
                if (controller != null) {
                    (controller as q1_2).a()
                }
                x1.g_2.a(second as x1.g_2)
                (third as Function0<*>).invoke()
                return Unit
            }
            15, 17, 18, 25 -> {
                // Selector 25 reaches the else branch of addItems.
                addItems(p1 as s0.y_2)
                return Unit
            }
            16, 19, 20 -> {
                // Selectors 16, 19 and 20 receive a String in p1. Any other type fails at this
                // cast.
                invoke(p1 as String)
                return Unit
            }
            21 -> {
                // Only a result whose intent carries a data URI is handled. A result with no
                // intent or no data does nothing.
                val resultIntent = (p1 as f.a_2).b
                val resultUri = resultIntent?.data
                if (resultUri != null) {
                    val ctx = first as Context
                    val viewModel = second as uc_2
                    val errorReporter = third as w20.f_2
                    try {
                        // bg.a_2.C turns the URI string into the path that the view model receives
                        // inside fc_2. Any exception, from the conversion or from the view model
                        // call, is reported through the error reporter with false. It is logged
                        // when the logger's configured level compares at or below Error, and it is
                        // passed to d9.e_2.k0 with the context.
                        val path = bg.a_2.C(ctx, resultUri.toString())
                        viewModel.d(fc_2(path))
                    } catch (e: Exception) {
                        (errorReporter as uz.f_2).e(e, false)
                        val logger = ac.h_2.b
                        val level = ac.k_2.Error
                        if ((logger.a as ac.d_2).a.compareTo(level) <= 0) {
                            logger.b(level, "", "imagePickerLauncher", e)
                        }
                        d9.e_2.k0(ctx, e)
                    }
                }
                return Unit
            }
            22 -> {
                // Nothing happens when p1 is false. On true, the URI from k10.g_2.b is stored in
                // the state first and then read back from that state for the launcher in second,
                // so the launcher gets the value the state holds.
                if (p1 as Boolean) {
                    val photoUri = k10.g_2.b(first as Context)
                    val uriState = third as h1.e1_2
                    uriState.value = photoUri
                    (second as d.k_2).a(uriState.value as Uri)
                }
                return Unit
            }
            23 -> {
                // a4_2 effects pass their a to d9.e_2.k0, and y3_2 effects call d on second. Only
                // the exact z3_2.a instance runs the callback in third, and any other effect is
                // ignored.
                val effect = p1 as b4_2
                if (effect is a4_2) {
                    d9.e_2.k0(first as Context, effect.a)
                } else if (effect is y3_2) {
                    (second as vb.d_2).d()
                } else if (effect == z3_2.a) {
                    (third as Function0<*>).invoke()
                }
                return Unit
            }
            24 -> {
                // u5_2 passes its a to d9.e_2.k0. s5_2 and t5_2 both set state h2_2.d and call d
                // on third, but in opposite orders. s5_2 sets the state first. t5_2 calls d, then
                // starts ChannelActivity for the channel URL in its a with an empty Bundle, and
                // sets the state last. Other effects do nothing.
                val effect = p1 as v5_2
                if (effect is u5_2) {
                    d9.e_2.k0(first as Context, effect.a)
                } else {
                    val nextState = h2_2.d
                    if (effect is s5_2) {
                        (second as t3_2).d(nextState)
                        (third as vb.d_2).d()
                    } else if (effect is t5_2) {
                        (third as vb.d_2).d()
                        val context = first as Context
                        val intent = ChannelActivity.newIntent(context, effect.a)
                        v3.h_2.startActivity(context, intent, Bundle())
                        (second as t3_2).d(nextState)
                    }
                }
                return Unit
            }
            26 -> {
                // Registers a receiver built by h.g0_2 from third, for the single action string in
                // first, with flag value 2. The returned n0.q0_2 holds the context and receiver.
                val actions = IntentFilter(first as String)
                val receiver = h.g0_2(third as l3_2, 7)
                val context = second as Context
                context.registerReceiver(receiver, actions, 2)
                return n0.q0_2(11, context, receiver)
            }
            27 -> {
                // Only intents whose action equals the string in first are handled. Within those,
                // the extras must carry a Status under the EXTRA_STATUS key, and a value of any
                // other type is ignored.
                val intent = p1 as Intent?
                if (intent?.action == first as String?) {
                    val extras = intent!!.extras
                    if (extras != null) {
                        val extra = extras.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS")
                        if (extra != null) {
                            val onSmsReceived = second as Function1<Any?, Any?>
                            val onServiceTimeout = third as Function0<*>
                            if (extra is Status) {
                                val statusCode = extra.statusCode
                                // Status code 15 runs the callback in third, any other nonzero
                                // code is dropped without a callback, and code 0 goes on to read
                                // the message.
                                if (statusCode != 0) {
                                    if (statusCode == 15) {
                                        onServiceTimeout.invoke()
                                    }
                                } else {
                                    // A missing message key gives the empty string. The pattern
                                    // needs six consecutive digits, so a message whose digits come
                                    // only in shorter runs yields no code, and the callback in
                                    // second then does not run.
                                    val message = intent.extras?.getString(
                                        "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE",
                                        ""
                                    )
                                    var smsCode: String? = null
                                    if (message != null) {
                                        val match = Regex("\\d{6}").a(0, message)
                                        if (match != null) {
                                            smsCode = match.value
                                        }
                                    }
                                    if (smsCode != null) {
                                        onSmsReceived.invoke(smsCode)
                                    }
                                }
                            }
                        }
                    }
                }
                return Unit
            }
            28 -> {
                val threadInfoModel = first as f20.w_2
                val replyModel = second as b40.t_2
                val userId = third as String
                // The reply is handled only when its a differs from the a of the cached current
                // thread, or when nothing is cached. Replies into the current thread are ignored
                // here.
                val existingCache = threadInfoModel.c().t().d() as u40.f0_2?
                val existedReplyInfo = threadInfoModel.c().x(replyModel.a).d() as u40.f0_2?
                val isCurrentThread = existingCache?.a == replyModel.a
                if (!isCurrentThread) {
                    threadInfoModel.g(replyModel.a, i20.a_2.OTHER_USER)
                    // A reply already known to the model reuses its stored k; otherwise the
                    // current epoch milliseconds from Clock.System are used. isCurrentThread is
                    // always false when passed on, since this block runs only in that case.
                    val maxWrappedTimeInCurrentThread = if (existedReplyInfo != null) {
                        existedReplyInfo.k
                    } else {
                        Clock.System.now().toEpochMilliseconds()
                    }
                    oa.h0_2.s0(
                        threadInfoModel.c(),
                        f20.u_2(
                            threadInfoModel,
                            replyModel,
                            isCurrentThread,
                            maxWrappedTimeInCurrentThread,
                            userId
                        )
                    )
                }
                return Unit
            }
            else -> {
                // Fills the bearer configuration: b from the two strings in first and second, and
                // a from the value in third.
                val bearerConfig = p1 as zr.f_2
                bearerConfig.b = o20.w0_2(first as String, second as String, null)
                bearerConfig.a = o20.x0_2(third as o20.f1_2, null)
                return Unit
            }
        }
    }

    /**
     * Handles String input for selectors 16, 19 and 20, reached from invoke. Selector 20 takes the
     * else branch.
     */
    fun invoke(value: String) {
        when (selector) {
            16 -> {
                // When the value differs from first, second runs with null before third runs with
                // the value. A value equal to first does nothing.
                if (first as String? != value) {
                    (second as Function1<Any?, Any?>).invoke(null)
                    (third as Function1<Any?, Any?>).invoke(value)
                }
                return
            }
            19 -> {
                // When the a of the check on second is true, the value goes to first wrapped in
                // h6_2 with true. Otherwise the value is dropped and the flag state in third is
                // set to true.
                if (kotlin.jvm.internal.o_2.f(second as l3_2).a) {
                    (first as i7_2).d(h6_2(value, true))
                } else {
                    (third as h1.e1_2).value = true
                }
                return
            }
            else -> {
                // A null limit accepts any length. With a limit of 4, "abcd" updates the state in
                // third and then notifies second, while "abcde" leaves both untouched, so the
                // state keeps its last accepted text.
                val maxLength = first as Int?
                if (maxLength == null || value.length <= maxLength) {
                    (third as h1.e1_2).value = value
                    (second as Function1<Any?, Any?>).invoke(value)
                }
                return
            }
        }
    }

    /**
     * Adds one entry to scope per element of first, so an empty list adds nothing. Each entry's
     * content is built by b1.l0_2 and wrapped by p1.d_2 with a constant fixed per selector.
     * Selector 15 takes l40.h0_2 items plus a Context. Selectors 17, 18 and the else branch, used
     * for 25, take b40 items of the same type as the model in third.
     */
    fun addItems(scope: s0.y_2) {
        when (selector) {
            15 -> {
                val widgetModelItems = first as List<*>
                val onClickWidget = second as Function1<Any?, Any?>
                val context = third as Context
                for (item in (widgetModelItems as Iterable<l40.h0_2>)) {
                    val content = b1.l0_2(onClickWidget, item, context, 2)
                    s0.y_2.a(scope, p1.d_2(true, 636401960, content))
                }
                return
            }
            17 -> {
                val widgetModelItems = first as List<*>
                val onClickWidget = second as Function1<Any?, Any?>
                val widgetModel = third as b40.p_2
                for (item in (widgetModelItems as Iterable<b40.p_2>)) {
                    // Unlike selector 15, the item comes before the callback in the b1.l0_2
                    // arguments, with its own trailing number.
                    val content = b1.l0_2(item, onClickWidget, widgetModel, 5)
                    s0.y_2.a(scope, p1.d_2(true, -2004415458, content))
                }
                return
            }
            18 -> {
                val widgetModelItems = first as List<*>
                val onClickWidget = second as Function1<Any?, Any?>
                val widgetModel = third as b40.d_2
                for (item in (widgetModelItems as Iterable<b40.d_2>)) {
                    val content = b1.l0_2(item, onClickWidget, widgetModel, 8)
                    s0.y_2.a(scope, p1.d_2(true, -1378831724, content))
                }
                return
            }
            else -> {
                val widgetModelItems = first as List<*>
                val onClickWidget = second as Function1<Any?, Any?>
                val widgetModel = third as b40.z_2
                for (item in (widgetModelItems as Iterable<b40.z_2>)) {
                    val content = b1.l0_2(item, onClickWidget, widgetModel, 16)
                    s0.y_2.a(scope, p1.d_2(true, -757926239, content))
                }
                return
            }
        }
    }

    fun onGroupChannel(channel: um.l0_2) {
        when (selector) {
            3 -> {
                val collection = second as x_2
                // A channel whose V is NONE goes to Q with the captured source, detail and the
                // channel's d. Any other state goes to R and, when the channel's X is MUTED, also
                // calls y with MUTED.
                if (channel.V == dq.e_2.NONE) {
                    collection.Q(first as z_2, third as j9.h_2, channel.d)
                } else {
                    collection.R(first as z_2, third as j9.h_2)
                    val mutedState = channel.X
                    val muted = dq.f_2.MUTED
                    if (mutedState == muted) {
                        collection.y(muted)
                    }
                }
                return
            }
            5 -> {
                val tag = kn.i_2.MESSAGE_SYNC
                val newMessageChunk = first as mn.m_2
                // The current chunk is logged before and after. When Y returns true, the shared
                // flag in second is set and d8.x_2.H runs with the store from third. When it
                // returns false, neither the flag nor the store changes.
                kn.h_2.f(tag, "currentChunk: " + channel.F() + ", newMessageChunk: " + newMessageChunk)
                if (channel.Y(newMessageChunk)) {
                    (second as kotlin.jvm.internal.f0_2).a = true
                    kn.h_2.f(tag, "mergedChunk: " + channel.F())
                    val storeWriteTransactionScope = third as dn.p_2
                    d8.x_2.H(storeWriteTransactionScope.b.f(), storeWriteTransactionScope.f)
                }
                return
            }
            else -> {
                // Nothing is merged unless local caching is on and the channel supports message
                // caching; the flags are logged either way.
                val chunkList = (first as dn.q_2).c
                val cache = channel.a
                kn.h_2.c(
                    "useLocalCaching: " + cache.f() + ", isMessageCacheSupported: " + channel.k() +
                        ", chunkList : " + chunkList
                )
                var merged = false
                if (cache.f() && channel.k()) {
                    // With no current chunk, start is Long.MAX_VALUE and end is 0. Then any chunk
                    // whose a is below Long.MAX_VALUE is an older candidate and any whose b is
                    // above 0 a newer one, and a chunk wider than the current one can appear in
                    // both lists.
                    val chunkStart = channel.F()?.a ?: Long.MAX_VALUE
                    val chunkEnd = channel.F()?.b ?: 0L
                    val olderChunks = mt.k0_2.r0(o2.m_2(15), chunkList.filter { (it as mn.m_2).a < chunkStart })
                    val newerChunks = mt.k0_2.r0(o2.m_2(14), chunkList.filter { (it as mn.m_2).b > chunkEnd })
                    // Newer chunks are merged first; older ones only if none of them merged.
                    val newerMerged = (newerChunks as Iterable<mn.m_2>).count { channel.Y(it) }
                    if (newerMerged <= 0) {
                        // count calls Y on every chunk in the list and does not stop at the first
                        // success.
                        val olderMerged = (olderChunks as Iterable<mn.m_2>).count { channel.Y(it) }
                        if (olderMerged > 0) {
                            merged = true
                        }
                    } else {
                        merged = true
                    }
                }
                // H runs once for the whole pass, with the store from second and the channel in
                // third, and only when some chunk merged.
                if (merged) {
                    d8.x_2.H((second as mn.k0_2).b.f(), third as um.m_2)
                }
                return
            }
        }
    }

    fun onChannelHandler(sendbirdChannelHandler: ym.c_2) {
        when (selector) {
            1 -> {
                // Selector 1: an ym.s_2 handler gets a y0_2 built from source and detail, plus the
                // URL in third. A kr.j0_2 handler has its view model's M set to that URL under the
                // view model's lock. Other handler types are ignored.
                if (sendbirdChannelHandler is ym.s_2) {
                    val notificationModel = y0_2(first as z_2, second as j9.h_2)
                    sendbirdChannelHandler.b(notificationModel, third as String)
                } else if (sendbirdChannelHandler is kr.j0_2) {
                    val source = first as z_2
                    val channelUrl = third as String
                    dr.a_2.b(">> FeedNotificationChannelViewModel::onChannelDeleted() from=%s", source)
                    val viewModel = sendbirdChannelHandler.a
                    synchronized(viewModel) {
                        viewModel.M.value = channelUrl
                    }
                }
                return
            }
            else -> {
                // Selector 2: ym.s_2 handlers are notified only for um.l0_2 channels. kr.j0_2
                // handlers are notified only for um.t_2 channels, where L takes the view model's
                // Y0 under the view model's lock. Any other pairing is skipped.
                if (sendbirdChannelHandler is ym.s_2) {
                    val channel = first as um.m_2
                    if (channel is um.l0_2) {
                        val notificationModel = y0_2(second as z_2, third as j9.h_2)
                        sendbirdChannelHandler.a(notificationModel, channel)
                    }
                } else if (sendbirdChannelHandler is kr.j0_2) {
                    val channel = first as um.m_2
                    if (channel is um.t_2) {
                        val source = second as z_2
                        dr.a_2.b(
                            ">> FeedNotificationChannelViewModel::onChannelUpdated() from=%s, url=%s",
                            source,
                            channel.p.d
                        )
                        val viewModel = sendbirdChannelHandler.a
                        synchronized(viewModel) {
                            dr.a_2.a(">> FeedNotificationChannelViewModel::notifyChannelDataChanged()")
                            viewModel.L.value = viewModel.Y0
                        }
                    }
                }
                return
            }
        }
    }

    fun onBroadcast(channelHandler: ym.o_2) {
        when (selector) {
            6 -> {
                // Selector 6 passes a single dq.b_2 to I, while selector 7 passes a list to L.
                // Both pass the same channel and dq.p_2 in the first two slots.
                channelHandler.I(
                    first as um.l0_2,
                    second as dq.p_2,
                    third as dq.b_2
                )
                return
            }
            else -> {
                channelHandler.L(
                    first as um.l0_2,
                    second as dq.p_2,
                    third as List<dq.b_2>
                )
                return
            }
        }
    }
}
