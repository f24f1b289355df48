/*
 * A two-argument suspend lambda that expects a DirectionSender as its first argument. Running it
 * computes a value from the start time captured at construction and the owner's offset at run
 * time, using y1.c_2.e, and sends that value through the sender exactly once. create clones the
 * captured state into a new instance bound to the argument, and invoke runs that clone
 * immediately.
 */
package app.motion;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class TimedMoveLambda extends SuspendLambda implements Function2 {

    public Object sink;

    public final long startTime;

    public final SwipeToDismissState owner;

    public TimedMoveLambda(long startTime, SwipeToDismissState owner, Continuation completion) {
        super(2, completion);
        this.startTime = startTime;
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object sink, Continuation completion) {
        // A new instance per invocation keeps sink local to that run.
        app.motion.TimedMoveLambda cont = new app.motion.TimedMoveLambda(this.startTime, this.owner, completion);
        cont.sink = sink;
        return cont;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((app.motion.TimedMoveLambda) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Throws at once if the lambda was resumed with a failure, so no send happens.
        ResultKt.throwOnFailure($result);
        app.motion.DirectionSender sink = (app.motion.DirectionSender) this.sink;
        long duration = y1.c_2.e(this.startTime, this.owner.getOffset());
        sink.send(duration);
        return Unit.INSTANCE;
    }
}
