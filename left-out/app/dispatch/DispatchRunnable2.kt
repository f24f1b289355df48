/*
 * A Runnable whose action is picked by kind: hand a DelegatingRunnable wrapping itself to an
 * executor, make a one-shot call, drive a settle loop, or pass a request through a chain of steps.
 * The executed flag changes role with kind: a done marker for 1, a dismiss switch for 2, and a
 * step selector for kinds above 2.
 */
package app.dispatch

import android.view.View
import androidx.lifecycle.c0_2
import androidx.lifecycle.q_2
import com.google.android.material.behavior.SwipeDismissBehavior
import com.syvinor.shake.internal.domain.models.NetworkRequest
import com.syvinor.shake.internal.o4_2
import tasks.DelegatingRunnable
import java.util.concurrent.Executor

class DispatchRunnable2 : Runnable {

    val kind: Int
    val target: Any?
    val argument: Any?
    var executed: Boolean

    constructor(argument: Any?, target: Any?, executed: Boolean, kind: Int) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.executed = executed;
    }

    override fun run() {
       when(kind) {
           0 -> {
               (target as Executor).execute(DelegatingRunnable(this,4))
           }
           1 -> {
               // executed makes this call happen at most once per instance, however often run() is
               // invoked.
               if (!executed) {
                   (target as c0_2).f(argument as q_2);
                   executed = true;
               }
           }
           2 -> {
               val behavior = argument as SwipeDismissBehavior<*>;
               val dragHelper = behavior.a;
               // postOnAnimation reposts this runnable for the next frame while settling
               // continues; once settling stops, the listener hears of the dismiss only if
               // executed was true.
               if (dragHelper != null && dragHelper.continueSettling()) {
                   (target as View).postOnAnimation(this);
               } else if (executed) {
                   val listener = behavior.b;
                   if (listener != null) {
                       listener.onDismiss(target as View);
                   }
               }
           }
           else -> {
               val o4 = argument as o4_2
               o4_2.a(o4).a(target as NetworkRequest)
               if (o4_2.b(o4).n()) {
                   o4_2.c(o4).a(target as NetworkRequest)
               }
               // When executed, the request goes through d's step and only a non-null result
               // reaches e; otherwise the request reaches e unchanged.
               if (executed) {
                   val processedRequest = o4_2.d(o4).a(target as NetworkRequest)
                   if (processedRequest != null) {
                       o4_2.e(o4).a(processedRequest)
                   }
               } else {
                   o4_2.e(o4).a(target as NetworkRequest)
               }
           }
       }
    }

    /**
     * The first parameter becomes target and the second becomes argument, both with executed
     * false.
     */
    constructor(registry: c0_2, event: q_2) : this(event, registry, false, 1)
    constructor(queue: TaskQueue, executor: Executor) : this(queue, executor, false, 0)
}
