/*
 * Suspend lambda that recomputes the visible desires of a DesiresViewModel from a search string.
 * Each call filters owner.cachedDesires against the query and turns the result into an immutable
 * set. It then writes that set into the view state through a compareAndSet retry loop and returns
 * Unit without suspending.
 */
package app.dating.likes;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.collections.immutable.ExtensionsKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import app.dating.Desire;
import kotlin.ResultKt;
import collection.CollectionUtils3;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

final class FilterUpdater extends SuspendLambda implements Function2 {
    final DesiresViewModel owner;
    Object query;

    FilterUpdater(DesiresViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A fresh instance per call keeps each query in its own field, so overlapping invocations
        // cannot overwrite one another's string.
        FilterUpdater updater = new FilterUpdater(owner, continuation);
        updater.query = obj;
        return updater;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FilterUpdater) create((String) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume input is a failed Result; on the normal path the input is Unit
        // and is otherwise ignored.
        ResultKt.throwOnFailure(obj);
        String str = (String) query;
        MutableStateFlow stateFlowMutableStateFlow;
        Object value;
        DesiresViewState desiresViewStateCopy;
        do {
            // Both the state flow and cachedDesires are read again on every pass, so a retry works
            // on the latest state and the latest cache.
            stateFlowMutableStateFlow = owner.state;
            value = stateFlowMutableStateFlow.getValue();
            DesiresViewState desiresViewState = (DesiresViewState) value;
            Collection desires;
            // A non-empty query narrows the cached desires by name; otherwise all of them are shown
            if (str.length() > 0) {
                Iterable iterable = (Iterable) owner.cachedDesires;
                ArrayList arrayList = new ArrayList();
                for (Object obj2 : iterable) {
                    Object next = obj2;
                    // Each desire's name is passed along with the query and true, and only desires
                    // for which this call returns true are kept.
                    if (kotlin.text.z_2.y(((Desire) next).name, str, true)) {
                        arrayList.add(next);
                    }
                }
                desires = (Collection) CollectionUtils3.toCollection(arrayList);
            } else {
                desires = (Collection) owner.cachedDesires;
            }
            // Turning the result into a set merges entries that are equal under Desire.equals;
            // with an empty query, the set holds the whole cache.
            desiresViewStateCopy = DesiresViewState.copy(desiresViewState, ExtensionsKt.toImmutableSet((Iterable) desires), null, false, 6);
        } while (!stateFlowMutableStateFlow.compareAndSet(value, desiresViewStateCopy));
        return Unit.INSTANCE;
    }
}
