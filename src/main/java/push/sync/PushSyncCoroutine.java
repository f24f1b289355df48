/*
 * A two-argument Kotlin suspend lambda whose body does no work: it rethrows a failed resume result
 * and otherwise completes with Unit.
 */
package push.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;

public final class PushSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public PushSyncCoroutine(Continuation completion) {
        super(2, completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new PushSyncCoroutine(completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Ignores value, builds a fresh instance on the given completion and runs its body
        // directly.
        return new PushSyncCoroutine((Continuation) completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows the exception held by a failed Result; a success falls through.
        ResultKt.throwOnFailure(result);
        return Unit.INSTANCE;
    }
}
