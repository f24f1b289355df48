/*
 * Each BoostState handed to invoke gets its own instance through create. invokeSuspend then
 * replaces one field of owner.uiState in a retry loop that never suspends and always returns Unit.
 */
package app.profile;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.boost.BoostState;

/**
 * Stores each received BoostState into owner's MyLikesState.
 */
public final class PaywallStateUpdater extends SuspendLambda implements Function2 {
    public Object value;
    public final LikesViewModel owner;

    /**
     * The arity 2 passed to super matches invoke's two arguments, the value and the continuation.
     */
    public PaywallStateUpdater(LikesViewModel likesViewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = likesViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PaywallStateUpdater paywallStateUpdater = new PaywallStateUpdater(this.owner, continuation);
        paywallStateUpdater.value = obj;
        return paywallStateUpdater;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // invoke casts to BoostState before create runs, so a value of another type fails here
        // with ClassCastException.
        return ((PaywallStateUpdater) create((BoostState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object value;
        MyLikesState copy;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in is rethrown before the state is read.
        ResultKt.throwOnFailure(obj);
        BoostState boostState = (BoostState) this.value;
        MutableStateFlow stateFlowImpl = this.owner.uiState;
        // Compare-and-set loop: a concurrent change causes a retry against the fresh value, so
        // other fields set meanwhile are not overwritten.
        do {
            value = stateFlowImpl.getValue();
            // Mask 16383 sets bits 0 to 13 and leaves bit 14 clear, the slot holding boostState,
            // so under the Kotlin default-copy rule every other field keeps its current value.
            copy = MyLikesState.copy((MyLikesState) value, false, 0, null, null, null, false, false, false, false, null, false, false, false, false, boostState, 16383);
        } while (!stateFlowImpl.compareAndSet(value, copy));
        return Unit.INSTANCE;
    }
}
