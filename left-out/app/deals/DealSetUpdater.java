/*
 * Loads the stored desires and the desire deal-breaker from a SearchSettings value into the
 * CameraSession state of the owning SearchDesiresViewModel. create holds the settings in a fresh
 * instance. invoke runs invokeSuspend straight away. invokeSuspend updates the flow with a
 * compare-and-set loop and returns Unit.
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
import kotlinx.collections.immutable.ImmutableSet;
import kotlinx.coroutines.flow.MutableStateFlow;

import app.dating.SearchSettings;

public final class DealSetUpdater extends SuspendLambda implements Function2 {
    public Object state;
    public final SearchDesiresViewModel owner;

    public DealSetUpdater(SearchDesiresViewModel owner, Continuation continuation2) {
        super(2, continuation2);
        this.owner = owner;
    }

    public final Continuation create(Object value, Continuation continuation) {
        DealSetUpdater created = new DealSetUpdater(this.owner, continuation);
        created.state = value;
        return created;
    }

    public final Object invoke(Object p1, Object p2) {
        return ((DealSetUpdater) create((SearchSettings) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object $result) {
        Object localState, localDealTagViewState;
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        SearchSettings breaks = (SearchSettings) this.state;
        MutableStateFlow mutableStateFlow = this.owner.state;
        // A failed compareAndSet means the flow changed after the read, so the copy is rebuilt
        // from the newer value rather than discarding that change.
        do {
            localState = mutableStateFlow.getValue();
            CameraSession localCameraSession = (CameraSession) localState;
            // Duplicates collapse in the set, but hasStoredState looks at the original list. For
            // example, [a, a, b] gives a two-element set and true.
            ImmutableSet desires = ExtensionsKt.toImmutableSet((Iterable) breaks.desires);
            boolean hasStoredState = !((Collection) breaks.desires).isEmpty();
            localDealTagViewState = CameraSession.copy(localCameraSession, null, desires, breaks.dealBreakers.desire, false, hasStoredState, 9);
        }
        while (!mutableStateFlow.compareAndSet(localState, localDealTagViewState));
        return Unit.INSTANCE;
    }
}
