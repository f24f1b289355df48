/*
 * Two-argument suspend lambda that writes the relationshipStyles list of each incoming LikeFilters
 * into a RelationshipStylesLikeFilterViewModel's state. invoke creates a fresh instance holding
 * the argument and runs its body at once. The body never suspends and returns Unit.
 */
package app.dating.likes;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.collections.immutable.ExtensionsKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import app.dating.LikeFilters;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

final class HistoryUpdater extends SuspendLambda implements Function2 {
    final RelationshipStylesLikeFilterViewModel owner;
    Object value;

    HistoryUpdater(RelationshipStylesLikeFilterViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A new instance per invocation keeps each LikeFilters separate from those of concurrent
        // calls.
        HistoryUpdater updater = new HistoryUpdater(owner, continuation);
        updater.value = obj;
        return updater;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((HistoryUpdater) create((LikeFilters) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume input is a failed Result.
        ResultKt.throwOnFailure(obj);
        // this.value names the field holding the LikeFilters, while the local value declared below
        // holds only the state snapshot.
        LikeFilters likeFilters = (LikeFilters) this.value;
        MutableStateFlow stateFlowMutableStateFlow = owner.state;
        Object value;
        LikeFiltersRelationshipStyleViewState likeFiltersRelationshipStyleViewStateCopy;
        // If another writer replaces the state between getValue and compareAndSet, the copy is
        // rebuilt from the newer state instead of overwriting that change.
        do {
            value = stateFlowMutableStateFlow.getValue();
            LikeFiltersRelationshipStyleViewState likeFiltersRelationshipStyleViewState = (LikeFiltersRelationshipStyleViewState) value;
            // The list is converted to an immutable list, so later changes to the LikeFilters list
            // cannot reach the stored state.
            likeFiltersRelationshipStyleViewStateCopy = LikeFiltersRelationshipStyleViewState.copy(likeFiltersRelationshipStyleViewState, null, ExtensionsKt.toImmutableList(likeFilters.relationshipStyles), false, 5);
        } while (!stateFlowMutableStateFlow.compareAndSet(value, likeFiltersRelationshipStyleViewStateCopy));
        return Unit.INSTANCE;
    }
}
