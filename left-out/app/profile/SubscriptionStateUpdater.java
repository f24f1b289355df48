/*
 * Mirrors the current subscription into SearchSettingsViewModel's DiscoverySettingsState, the same
 * flow that OfferingsUpdater writes to. create stores the incoming SubscriptionType in value, and
 * invokeSuspend works out whether it is paid. The result is written with a compare-and-set loop,
 * so a concurrent update from the other updater triggers a retry on top of it instead of being
 * overwritten. It returns Unit without suspending.
 */
package app.profile;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.subscription.SubscriptionType;
import app.util4.AppHelpers;

public final class SubscriptionStateUpdater extends SuspendLambda implements Function2 {
    public Object value;
    public final SearchSettingsViewModel owner;

    public SubscriptionStateUpdater(SearchSettingsViewModel searchSettingsViewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = searchSettingsViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SubscriptionStateUpdater subscriptionStateUpdater = new SubscriptionStateUpdater(this.owner, continuation);
        subscriptionStateUpdater.value = obj;
        return subscriptionStateUpdater;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((SubscriptionStateUpdater) create((SubscriptionType) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object value;
        DiscoverySettingsState copy;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        SubscriptionType subscriptionType = (SubscriptionType) this.value;
        // isPaidMembership is the inverse of AppHelpers.isFreeMembership for the received type.
        boolean isPaidMembership = !AppHelpers.isFreeMembership(subscriptionType);
        MutableStateFlow stateFlowImpl = this.owner.uiStateFlow;
        do {
            value = stateFlowImpl.getValue();
            // The paid flag is written into two slots and its inverse into another, next to the
            // type. A paid type gives true, true and false.
            copy = DiscoverySettingsState.copy((DiscoverySettingsState) value, 0, null, null, null, false, false, null, null, 0, isPaidMembership, subscriptionType, null, false, !isPaidMembership, null, null, null, null, null, null, false, false, isPaidMembership, null, 12573183);
        } while (!stateFlowImpl.compareAndSet(value, copy));
        return Unit.INSTANCE;
    }
}
