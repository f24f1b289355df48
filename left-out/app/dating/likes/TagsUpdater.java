/*
 * Two-argument suspend lambda that writes the desires of each incoming LikeFilters, as an
 * immutable set, into a DesiresViewModel's DesiresViewState. invoke makes a fresh instance holding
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

final class TagsUpdater extends SuspendLambda implements Function2 {
    final DesiresViewModel owner;
    Object value;

    TagsUpdater(DesiresViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A fresh instance per call keeps each stored LikeFilters apart from the others.
        TagsUpdater updater = new TagsUpdater(owner, continuation);
        updater.value = obj;
        return updater;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TagsUpdater) create((LikeFilters) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        LikeFilters likeFilters = (LikeFilters) value;
        MutableStateFlow stateFlowMutableStateFlow = owner.state;
        Object value;
        DesiresViewState desiresViewStateCopy;
        // FilterUpdater also rewrites this same state flow; the compareAndSet loop turns an update
        // that interleaves with it into a retry rather than a lost update.
        do {
            value = stateFlowMutableStateFlow.getValue();
            DesiresViewState desiresViewState = (DesiresViewState) value;
            // Converting to a set merges desires that are equal under equals.
            desiresViewStateCopy = DesiresViewState.copy(desiresViewState, null, ExtensionsKt.toImmutableSet(likeFilters.desires), false, 5);
        } while (!stateFlowMutableStateFlow.compareAndSet(value, desiresViewStateCopy));
        return Unit.INSTANCE;
    }
}
