/*
 * Copies the dating-intention selection and its deal-breaker flag from a SearchSettings value into
 * the state flow of the DatingIntentionsViewModel held in store. create gives each call a new
 * instance that holds the settings. invoke runs invokeSuspend directly. invokeSuspend swaps in a
 * new SearchDatingIntentionViewState without suspending and returns Unit.
 */
package app.deals;

import java.util.Collection;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.collections.immutable.ExtensionsKt;
import kotlinx.collections.immutable.ImmutableList;
import kotlinx.coroutines.flow.MutableStateFlow;

import app.dating.SearchSettings;

public final class DealListUpdater extends SuspendLambda implements Function2 {
    public Object state;
    public final DatingIntentionsViewModel store;

    public DealListUpdater(DatingIntentionsViewModel store, Continuation continuation2) {
        super(2, continuation2);
        this.store = store;
    }

    public final Continuation create(Object value, Continuation continuation) {
        DealListUpdater created = new DealListUpdater(this.store, continuation);
        created.state = value;
        return created;
    }

    public final Object invoke(Object p1, Object p2) {
        return ((DealListUpdater) create((SearchSettings) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        SearchSettings searchSettings = (SearchSettings) this.state;
        MutableStateFlow mutableStateFlow = this.store.state;
        Object localState;
        Object newState;
        // The state is re-read on every attempt. If compareAndSet fails because the flow changed
        // after the read, the copy is built again from the fresh value, so no concurrent change is
        // lost.
        do {
            localState = mutableStateFlow.getValue();
            SearchDatingIntentionViewState localSearchDatingIntentionViewState = (SearchDatingIntentionViewState) localState;
            ImmutableList datingIntentions = ExtensionsKt.toImmutableList((Iterable) searchSettings.datingIntentions);
            // False only for an empty intentions list: three intentions give true, none gives
            // false.
            boolean hasStoredState = !((Collection) searchSettings.datingIntentions).isEmpty();
            // Builds the new state from the old one, the intentions as an immutable list, the
            // datingIntention deal-breaker and hasStoredState.
            newState = SearchDatingIntentionViewState.copy(localSearchDatingIntentionViewState, null, datingIntentions, searchSettings.dealBreakers.datingIntention, false, hasStoredState, 9);
        }
        while (!mutableStateFlow.compareAndSet(localState, newState));
        return Unit.INSTANCE;
    }
}
