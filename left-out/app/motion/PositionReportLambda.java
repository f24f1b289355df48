/*
 * A suspend lambda of two arguments whose first argument must be a DirectionSender. When it runs,
 * it combines the captured start time with the owner's current offset through y1.c_2.e and sends
 * the result once through that sender, finishing with Unit. invoke first calls create to build a
 * fresh copy bound to the argument, then runs that copy at once.
 */
package app.motion;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class PositionReportLambda extends SuspendLambda implements Function2 {

    public Object sink;

    public final long startTime;

    public final SwipeToDismissState owner;

    public PositionReportLambda(long startTime, SwipeToDismissState owner, Continuation completion) {
        super(2, completion);
        this.startTime = startTime;
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object sink, Continuation completion) {
        // Each call gets its own instance, so the argument stored in sink belongs to that run
        // alone and the template lambda is never changed.
        app.motion.PositionReportLambda cont = new app.motion.PositionReportLambda(this.startTime, this.owner, completion);
        cont.sink = sink;
        return cont;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((app.motion.PositionReportLambda) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // A failed resumption is rethrown here, before anything is sent.
        ResultKt.throwOnFailure($result);
        app.motion.DirectionSender sink = (app.motion.DirectionSender) this.sink;
        // The offset is read when the lambda runs, not when it was created.
        long duration = y1.c_2.e(this.startTime, this.owner.getOffset());
        sink.send(duration);
        return Unit.INSTANCE;
    }
}
