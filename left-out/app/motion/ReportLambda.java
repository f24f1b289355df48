/*
 * Sends a fixed long to a DirectionSender when run as a two-argument coroutine lambda; invoke
 * passes the sink to create, which builds a fresh copy carrying the same delay, and that copy runs
 * at once.
 */
package app.motion;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ReportLambda extends SuspendLambda implements Function2 {

    public Object sink;

    public final long delay;

    public ReportLambda(long delay, Continuation completion) {
        // The 2 is the lambda's arity, matching the two arguments invoke takes.
        super(2, completion);
        this.delay = delay;
    }

    @Override
    public final Continuation create(Object sink, Continuation completion) {
        // The delay is copied unchanged, so every copy sends the same value.
        app.motion.ReportLambda cont = new app.motion.ReportLambda(this.delay, completion);
        cont.sink = sink;
        return cont;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((app.motion.ReportLambda) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Rethrows a failed resumption before anything is sent.
        ResultKt.throwOnFailure($result);
        ((app.motion.DirectionSender) this.sink).send(this.delay);
        return Unit.INSTANCE;
    }
}
