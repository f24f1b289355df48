/*
 * Mirrors the current subscription into LikeFiltersViewModel's LikeFiltersUiState. Each invocation
 * receives a SubscriptionType, which create stores in session. The run works out whether it is a
 * paid membership and writes that into the state with a compare-and-set retry loop, returning Unit
 * without suspending.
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

public final class SessionCollector extends SuspendLambda implements Function2 {
    public Object session;
    public final LikeFiltersViewModel owner;

    public SessionCollector(LikeFiltersViewModel likeFiltersViewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = likeFiltersViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SessionCollector sessionCollector = new SessionCollector(this.owner, continuation);
        sessionCollector.session = obj;
        return sessionCollector;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((SessionCollector) create((SubscriptionType) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object value;
        LikeFiltersUiState copy;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        SubscriptionType subscriptionType = (SubscriptionType) this.session;
        // Paid is simply the inverse of AppHelpers.isFreeMembership, so every subscription type
        // counts as either free or paid here.
        boolean isPaidMembership = !AppHelpers.isFreeMembership(subscriptionType);
        MutableStateFlow stateFlowImpl = this.owner.uiState;
        do {
            value = stateFlowImpl.getValue();
            LikeFiltersUiState likeFiltersUiState = (LikeFiltersUiState) value;
            // The paid flag fills two slots of the copy and its inverse fills a third, alongside
            // the type itself. For a free type the two slots become false and the third becomes
            // true. A failed compareAndSet rebuilds this copy from the newer state.
            copy = LikeFiltersUiState.copy(likeFiltersUiState, 0, null, null, null, false, false, isPaidMembership, subscriptionType, null, !isPaidMembership, null, null, null, null, null, isPaidMembership, 32063);
        } while (!stateFlowImpl.compareAndSet(value, copy));
        return Unit.INSTANCE;
    }
}
