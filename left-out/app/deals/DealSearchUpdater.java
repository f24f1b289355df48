/*
 * Narrows the owner's allDesires to those matching a query string and publishes them as an
 * immutable set in the owner's CameraSession state. create stores the query in a new instance.
 * invoke casts the arguments and runs invokeSuspend at once. invokeSuspend loops until its
 * compareAndSet on the state flow succeeds, then returns Unit without ever suspending.
 */
package app.deals;

import java.util.ArrayList;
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

import app.collections.CollectionUtils;
import app.dating.Desire;

public final class DealSearchUpdater extends SuspendLambda implements Function2 {
    public Object query;
    public final SearchDesiresViewModel owner;

    public DealSearchUpdater(SearchDesiresViewModel owner, Continuation continuation2) {
        super(2, continuation2);
        this.owner = owner;
    }

    public final Continuation create(Object value, Continuation continuation) {
        DealSearchUpdater created = new DealSearchUpdater(this.owner, continuation);
        created.query = value;
        return created;
    }

    public final Object invoke(Object p1, Object p2) {
        return ((DealSearchUpdater) create((String) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        String query = (String) this.query;
        // The flow and its value are fetched inside the loop, so every retry filters against the
        // newest state.
        do {
            MutableStateFlow mutableStateFlow = this.owner.state;
            Object localState = mutableStateFlow.getValue();
            CameraSession localCameraSession1 = (CameraSession) localState;
            Collection list;
            // An empty query skips filtering and publishes every desire. A non-empty query
            // rebuilds the filtered list on each attempt.
            if (query.length() > 0) {
                Iterable iterable = (Iterable) this.owner.allDesires;
                ArrayList filtered = new ArrayList();
                for (Object next : iterable) {
                    // keep desires whose name matches the query, ignoring case
                    if (kotlin.text.z_2.y(((Desire) next).name, query, true)) {
                        filtered.add(next);
                    }
                }
                list = (Collection) CollectionUtils.toCollection(filtered);
            }
            else {
                list = (Collection) this.owner.allDesires;
            }
            // Converting to a set means that equal desires appear once in the state.
            ImmutableSet localImmutableSet = ExtensionsKt.toImmutableSet((Iterable) list);
            Object localCameraSession2 = CameraSession.copy(localCameraSession1, localImmutableSet, null, false, false, false, 30);
            // The loop has no other exit: a failed compare means another writer got in first, so
            // the read and filter run again.
            if (mutableStateFlow.compareAndSet(localState, localCameraSession2))
            {
                return Unit.INSTANCE;
            }
        }
        while (true);
    }
}
