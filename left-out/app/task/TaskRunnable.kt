/*
 * Packs a task kind and three untyped slots (target, payload, extra) into one Runnable, and run
 * casts the slots to the types that kind expects before dispatching. Each secondary constructor
 * reorders its arguments into those slots, so where a value lands must match what run reads for
 * that kind. Kind 2 runs a Callable and posts a kind-1 runnable to a Handler to deliver the
 * result. Kind 10 hands a crash report to a queue and then sleeps for a backoff. A value of the
 * wrong type in any slot fails with ClassCastException when run executes.
 */
package app.task

import android.graphics.Typeface
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import app.fonts.TypefaceRequest
import com.google.android.gms.tasks.TaskCompletionSource
import com.syvinor.shake.LogLevel
import com.syvinor.shake.internal.c4_2
import com.syvinor.shake.internal.d4_2
import com.syvinor.shake.internal.domain.models.LogEvent
import com.syvinor.shake.internal.f1_2
import dd.j_2
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicInteger

// Runs one of several deferred actions, chosen by [kind].
internal class TaskRunnable(
    val target: Any?,
    val payload: Any?,
    val extra: Any?,
    var kind: Int
) : Runnable {

    /**
     * Puts extras in target, processor in payload and the token in extra, so the kind-3 branch
     * calls processor.f(token, extras).
     */
    constructor(processor: l6.q_2, startStopToken: l6.v_2, extras: h.e_2) :
        this(extras, processor, startStopToken, 3)

    /**
     * The client becomes payload while target keeps its place, so kind 4 reads the listener from
     * extra and the details from target.
     */
    constructor(client: uc.d_2, extra: Any?, target: Any?, kind: Int) :
        this(target, client, extra, kind)

    /**
     * Kind 10 layout: queue in target, report in payload, completion source in extra.
     */
    constructor(queue: yj.c_2, report: sj.a_2, source: TaskCompletionSource<*>) :
        this(queue, report, source, 10)

    override fun run() {
        val owner = target
        val argument = extra
        val subject = payload
        val current = kind
        if (current == 0) {
            val request = subject as TypefaceRequest
            val typeface = argument as Typeface
            // With a null listener the typeface is dropped and nothing else happens.
            request.listener?.T(typeface)
            return
        }
        if (current == 1) {
            (subject as f4.a_2).accept(argument)
            return
        }
        if (current == 2) {
            // The callable runs on the current thread, and only its result crosses to the
            // Handler's thread as a kind-1 runnable whose payload is the consumer and whose extra
            // is the result.
            var result: Any? = null
            try {
                // Any exception is swallowed and result stays null, so the consumer gets null for
                // a failure as well as for a null return.
                result = (subject as Callable<*>).call()
            } catch (unused: Exception) {
            }
            (owner as Handler).post(TaskRunnable(this, (argument as f4.a_2), result, 1))
            return
        }
        if (current == 3) {
            (subject as l6.q_2).f((argument as l6.v_2), (owner as h.e_2))
            return
        }
        if (current == 4) {
            val client = subject as uc.d_2
            val listener = argument as com.revenuecat.purchases.google.usecase.a_2
            val details = owner as t7.b_2
            val billingResult = uc.q0_2.l
            client.B(24, 4, billingResult)
            // The same billingResult goes first to the client's B call and then to the listener
            // along with details.a.
            listener.d(billingResult, details.a)
            return
        }
        if (current == 5) {
            val client = subject as uc.l0_2
            val params = argument as uc.x_2
            val listener = owner as uc.t_2
            client.H(params, listener)
            return
        }
        if (current == 6) {
            val client: uc.l0_2 = subject as uc.l0_2
            val details: t7.b_2 = argument as t7.b_2
            val listener: com.revenuecat.purchases.google.usecase.a_2 =
                owner as com.revenuecat.purchases.google.usecase.a_2
            client.G(details, listener)
            return
        }
        // Kind 7 skips this whole block and reaches the F call at the end of run.
        if (current != 7) {
            if (current == 8) {
                if (argument as View? != null) {
                    owner as kh.c_2
                }
                return
            }
            if (current == 9) {
                (owner as lh.a_2).h((subject as View), (argument as FrameLayout))
                return
            }
            if (current == 10) {
                val queue = owner as yj.c_2
                val report = subject as sj.a_2
                queue.b(report, argument as TaskCompletionSource<*>)
                (queue.i.c as AtomicInteger).set(0)
                // back off before the next report is sent
                val baseDelay = 60000.0 / queue.a
                // Delay in ms is min(3.6E6, b^a() * 60000 / a), capped at one hour; with a = 1.0,
                // b = 2.0 and a() = 3.0 it is 480000 ms, logged as 480.00 s.
                val exponent: Double = queue.a()
                val min = Math.min(3.6E6, Math.pow(queue.b, exponent) * baseDelay)
                val s = "Delay for: " + String.format(Locale.US, "%.2f", java.lang.Double.valueOf(min / 1000.0)) + " s for report: " + report.b
                // The message string is built either way, but it is written only when debug level
                // (3) is enabled for this tag.
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", s, null)
                }
                try {
                    // Blocks the calling thread for the whole delay; an interrupt ends the wait
                    // early and is swallowed.
                    Thread.sleep(min.toLong())
                } catch (unused: InterruptedException) {
                }
                return
            }
            if (current == 11) {
                val logEvent = LogEvent()
                val logger = owner as c4_2
                logEvent.setLevel(c4_2.a(logger, subject as LogLevel))
                logEvent.setMessage((argument as String))
                logEvent.setTimestamp(c4_2.a(logger))
                c4_2.b(logger).a(logEvent)
                return
            }
            if (current == 12) {
                try {
                    // Any Exception, including a bad cast of owner, is caught and logged, so none
                    // escapes run from this kind.
                    f1_2.f((owner as f1_2)).a(j_2(this, 28))
                    return
                } catch (e: Exception) {
                    d4_2.a("Failed to save non fatal crash", e)
                    return
                }
            }
            // Kinds 13 and 14 differ only in whether the "message" payload is a String or a
            // ByteArray; the callback is handed to x in both.
            if (current == 13) {
                val socket = owner as at.j_2
                val message = subject as String
                val callback = argument as Runnable
                socket.x(et.a_2("message", message), callback)
                return
            }
            if (current == 14) {
                val socket = owner as at.j_2
                val bytes = subject as ByteArray
                val callback = argument as Runnable
                socket.x(et.a_2("message", bytes), callback)
                return
            }
            // Every other kind, including negatives and values above 14, ends up here; only the
            // first transport is used, and an empty array throws ArrayIndexOutOfBoundsException.
            val socket = subject as at.j_2
            val transports = argument as Array<bt.a_2>
            socket.m("upgrade", transports[0])
            socket.m("upgradeError", transports[0])
            return
        }
        (subject as uc.l0_2).F(
            (argument as v4.v_2),
            (owner as com.revenuecat.purchases.google.usecase.a_2)
        )
    }
}
