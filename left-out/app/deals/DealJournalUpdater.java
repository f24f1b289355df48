/*
 * Copies the sexuality selection and its deal-breaker flag from a SearchSettings value into the
 * state flow of the owning SexualityViewModel. create makes a new instance that holds the
 * settings. invoke runs invokeSuspend on it at once. invokeSuspend replaces the
 * SearchSexualityViewState atomically without suspending and returns Unit.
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

public final class DealJournalUpdater extends SuspendLambda implements Function2 {
    public Object state;
    public final SexualityViewModel owner;

    public DealJournalUpdater(SexualityViewModel owner, Continuation continuation2) {
        super(2, continuation2);
        this.owner = owner;
    }

    public final Continuation create(Object value, Continuation continuation) {
        DealJournalUpdater created = new DealJournalUpdater(this.owner, continuation);
        created.state = value;
        return created;
    }

    public final Object invoke(Object p1, Object p2) {
        return ((DealJournalUpdater) create((SearchSettings) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        SearchSettings settings = (SearchSettings) this.state;
        MutableStateFlow mutableStateFlow = this.owner.state;
        Object localState;
        Object newState;
        // This is a compare-and-set retry loop. A write by another coroutine between the read and
        // compareAndSet makes the compare fail, so the copy is rebuilt from the newer state rather
        // than overwriting it.
        do {
            localState = mutableStateFlow.getValue();
            SearchSexualityViewState localSearchSexualityViewState = (SearchSexualityViewState) localState;
            ImmutableList sexualityStates = ExtensionsKt.toImmutableList((Iterable) settings.sexualities);
            // True when at least one sexuality is stored: an empty list gives false, one entry
            // gives true.
            boolean hasStoredState = !((Collection) settings.sexualities).isEmpty();
            // Combines the current state with the sexualities as an immutable list, the sexuality
            // deal-breaker and hasStoredState.
            newState = SearchSexualityViewState.copy(localSearchSexualityViewState, null, sexualityStates, settings.dealBreakers.sexuality, false, hasStoredState, 9);
        }
        while (!mutableStateFlow.compareAndSet(localState, newState));
        return Unit.INSTANCE;
    }
}
