/*
 * Copies a user's pause flag and gender into the SearchSettingsViewModel's DiscoverySettingsState
 * flow each time it is invoked with a User2. invoke builds a fresh instance through create, which
 * stores the user in value. It then runs invokeSuspend, which never suspends and returns Unit
 * after the state update.
 */
package app.profile;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.dating.User2;

public final class OfferingsUpdater extends SuspendLambda implements Function2 {
    public Object value;
    public final SearchSettingsViewModel owner;

    public OfferingsUpdater(SearchSettingsViewModel searchSettingsViewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = searchSettingsViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        OfferingsUpdater offeringsUpdater = new OfferingsUpdater(this.owner, continuation);
        // Each run keeps its own argument, so separate invocations never share a user.
        offeringsUpdater.value = obj;
        return offeringsUpdater;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((OfferingsUpdater) create((User2) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object value;
        DiscoverySettingsState copy;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        User2 user2 = (User2) this.value;
        MutableStateFlow stateFlowImpl = this.owner.uiStateFlow;
        // Compare-and-set loop: if another writer changes the state between getValue and
        // compareAndSet, the copy is rebuilt from the newer state, so that concurrent update is
        // not lost.
        do {
            value = stateFlowImpl.getValue();
            DiscoverySettingsState discoverySettingsState = (DiscoverySettingsState) value;
            boolean z = user2.isPaused;
            copy = DiscoverySettingsState.copy(discoverySettingsState, 0, null, null, null, false, false, null, null, 0, false, null, null, z, false, null, null, null, null, null, user2.gender, false, false, false, null, 16248831);
        } while (!stateFlowImpl.compareAndSet(value, copy));
        return Unit.INSTANCE;
    }
}
