/*
 * Each SearchSettings passed to invoke becomes a fresh instance via create. invokeSuspend then
 * writes only its datingCompositions into owner.state, retrying until compareAndSet succeeds;
 * nothing in the body suspends.
 */
package app.profile;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.dating.SearchSettings;

/**
 * For each SearchSettings received, copies its datingCompositions into owner's ShowMeState.
 */
public final class ProductDetailsUpdater extends SuspendLambda implements Function2 {
    public Object value;
    public final DatingCompositionsViewModel owner;

    public ProductDetailsUpdater(DatingCompositionsViewModel datingCompositionsViewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = datingCompositionsViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ProductDetailsUpdater productDetailsUpdater = new ProductDetailsUpdater(this.owner, continuation);
        productDetailsUpdater.value = obj;
        return productDetailsUpdater;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // invoke casts the value to SearchSettings first, so any other type fails with
        // ClassCastException before create runs.
        return ((ProductDetailsUpdater) create((SearchSettings) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object value;
        ShowMeState showMeState;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in is rethrown before the state is read.
        ResultKt.throwOnFailure(obj);
        // searchSettings is dereferenced inside the loop, so a null value throws
        // NullPointerException on the first attempt, before any write.
        SearchSettings searchSettings = (SearchSettings) this.value;
        MutableStateFlow stateFlowImpl = this.owner.state;
        // Compare-and-set loop: if the state changed between read and write, it reads again and
        // retries, so concurrent updates are not lost.
        do {
            value = stateFlowImpl.getValue();
            showMeState = (ShowMeState) value;
        } while (!stateFlowImpl.compareAndSet(value, ShowMeState.copy$default(showMeState, null, searchSettings.datingCompositions, false, false, 13)));
        return Unit.INSTANCE;
    }
}
