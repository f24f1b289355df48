/*
 * Suspend block that takes only a continuation and completes right away with Unit, doing nothing
 * but pass on a failure.
 */
package onboarding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class NoOpSuspendBlock extends SuspendLambda implements Function1 {

    public NoOpSuspendBlock(Continuation completion) {
        super(1, completion);
    }


    @Override
    public final Continuation create(Continuation completion) {
        return new NoOpSuspendBlock(completion);
    }

    @Override
    public final Object invoke(Object o) {
        // A new instance is made for the caller's continuation on each invoke, rather than reusing
        // this one.
        Continuation completion = (Continuation) o;
        return new NoOpSuspendBlock(completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the incoming result is a failure, its exception is rethrown here; on success the
        // block simply returns Unit.
        ResultKt.throwOnFailure(result);

        return Unit.INSTANCE;
    }
}
