/*
 * Copies the role preferences and their deal-breaker flag from a SearchSettings value into the
 * state flow of the owning CacheCoordinator. create holds the settings in a new instance. invoke
 * runs invokeSuspend at once. invokeSuspend replaces the SearchRolePreferenceViewState through a
 * compare-and-set loop and returns Unit without suspending.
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

public final class DealTagUpdater extends SuspendLambda implements Function2 {
    public Object state;
    public final CacheCoordinator owner;

    public DealTagUpdater(CacheCoordinator owner, Continuation continuation2) {
        super(2, continuation2);
        this.owner = owner;
    }

    public final Continuation create(Object value, Continuation continuation) {
        DealTagUpdater created = new DealTagUpdater(this.owner, continuation);
        created.state = value;
        return created;
    }

    public final Object invoke(Object p1, Object p2) {
        return ((DealTagUpdater) create((SearchSettings) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        SearchSettings settings = (SearchSettings) this.state;
        MutableStateFlow mutableStateFlow = this.owner.state;
        Object localState;
        Object newState;
        // The loop retries until no other writer has changed the flow between the read and
        // compareAndSet, so a concurrent update is never lost.
        do {
            localState = mutableStateFlow.getValue();
            SearchRolePreferenceViewState localSearchRolePreferenceViewState = (SearchRolePreferenceViewState) localState;
            ImmutableList rolePreferences = ExtensionsKt.toImmutableList((Iterable) settings.rolePreferences);
            // An empty rolePreferences list gives false; any entry gives true.
            boolean hasStoredState = !((Collection) settings.rolePreferences).isEmpty();
            // Built from the current state, the preferences as an immutable list, the
            // rolePreference deal-breaker and hasStoredState.
            newState = SearchRolePreferenceViewState.copy(localSearchRolePreferenceViewState, null, rolePreferences, settings.dealBreakers.rolePreference, false, hasStoredState, 9);
        }
        while (!mutableStateFlow.compareAndSet(localState, newState));
        return Unit.INSTANCE;
    }
}
