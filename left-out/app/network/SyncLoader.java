/*
 * Coroutine block that returns the result of the repository's userDataStore.load() as its own
 * value. invoke casts the arguments, builds a new instance through create and runs invokeSuspend,
 * which makes one call and never suspends itself.
 */
package app.network;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class SyncLoader extends SuspendLambda implements Function2 {
    public final AuthRepository repository;

    public SyncLoader(AuthRepository repository, Continuation continuation2) {
        super(2, continuation2);
        this.repository = repository;
    }

    /**
     * The CoroutineScope passed in is not stored; each instance needs only the repository.
     */
    public final Continuation create(Object value, Continuation continuation) {
        return new SyncLoader(this.repository, continuation);
    }

    public final Object invoke(Object p1, Object p2) {
        return ((SyncLoader) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        // The value from load is returned directly instead of Unit, so callers receive it as the
        // block's result.
        return this.repository.userDataStore.load();
    }
}
