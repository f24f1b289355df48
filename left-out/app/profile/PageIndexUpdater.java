/*
 * Runs once per page index it receives. invoke narrows the incoming Number to an int, create binds
 * it to a fresh instance, and invokeSuspend swaps it into owner.mutableState without suspending.
 */
package app.profile;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Stores each received page index into owner's TabProfileState.
 */
public final class PageIndexUpdater extends SuspendLambda implements Function2 {
    public int pageIndex;
    public final PremiumViewModel owner;

    public PageIndexUpdater(PremiumViewModel premiumViewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = premiumViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A new instance per value keeps concurrent runs from sharing pageIndex.
        PageIndexUpdater pageIndexUpdater = new PageIndexUpdater(this.owner, continuation);
        // Any Number is accepted and narrowed by intValue; for example, 2.7 becomes 2.
        pageIndexUpdater.pageIndex = ((Number) obj).intValue();
        return pageIndexUpdater;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // invoke narrows before calling create, so create always receives an Integer; a Long of
        // 4294967301 arrives as 5, its low 32 bits.
        int intValue = ((Number) obj).intValue();
        Continuation continuation = (Continuation) obj2;
        return ((PageIndexUpdater) create(Integer.valueOf(intValue), continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object value;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in is rethrown before any state is touched.
        ResultKt.throwOnFailure(obj);
        int i = this.pageIndex;
        MutableStateFlow stateFlowImpl = this.owner.mutableState;
        // Compare-and-set loop: a concurrent change causes a retry against the fresh value, so
        // other fields set meanwhile survive.
        do {
            value = stateFlowImpl.getValue();
        } while (!stateFlowImpl.compareAndSet(value, TabProfileState.copy$default((TabProfileState) value, null, null, 0, null, null, null, i, false, false, null, null, false, false, false, false, null, 65471)));
        return Unit.INSTANCE;
    }
}
