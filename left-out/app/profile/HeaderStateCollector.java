/*
 * Coroutine body that copies each emitted BoostState into PremiumViewModel's mutableState, a
 * TabProfileState flow. invoke casts the value and passes it to create, which stores it in L$0 on
 * a new instance. invokeSuspend then reads it and swaps in the updated state with a compareAndSet
 * loop. Nothing suspends, so one call completes the update and returns Unit.
 */
package app.profile;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.dating.BoostState;

public final class HeaderStateCollector extends SuspendLambda implements Function2 {
    /**
     * Holds the emitted BoostState between create and invokeSuspend.
     */
    public Object L$0;
    public final PremiumViewModel this$0;

    public HeaderStateCollector(PremiumViewModel premiumViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = premiumViewModel;
    }

    public final Continuation create(Object obj, Continuation continuation) {
        HeaderStateCollector headerStateCollector = new HeaderStateCollector(this.this$0, continuation);
        headerStateCollector.L$0 = obj;
        return headerStateCollector;
    }

    public final Object invoke(Object obj, Object obj2) {
        // A value that is not a BoostState throws ClassCastException here, before any state
        // changes.
        return ((HeaderStateCollector) create((BoostState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure result before the state is read.
        ResultKt.throwOnFailure(obj);
        // The BoostState saved by create in L$0, since invokeSuspend receives only Unit.
        BoostState boostState = (BoostState) this.L$0;
        MutableStateFlow mutableStateFlow = this.this$0.mutableState;
        while (true) {
            Object valueX = mutableStateFlow.getValue();
            // Puts boostState into the current TabProfileState. A failed compareAndSet means a
            // concurrent change, so the loop rereads and retries.
            if (mutableStateFlow.compareAndSet(valueX, TabProfileState.copy((TabProfileState) valueX, null, null, 0, null, null, null, 0, false, false, null, null, false, false, false, false, boostState, 32767))) {
                return Unit.INSTANCE;
            }
        }
    }
}
