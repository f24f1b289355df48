/*
 * Two-argument suspend lambda that writes the datingCompositions list of each incoming LikeFilters
 * into a DatingCompositionsViewModel's LikesFiltersDatingCompositionsState. invoke creates a fresh
 * instance holding the argument and runs its body at once. The body has no suspension points and
 * returns Unit.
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

final class SelectionUpdater extends SuspendLambda implements Function2 {
    final DatingCompositionsViewModel owner;
    Object value;

    SelectionUpdater(DatingCompositionsViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // One instance per invocation keeps each LikeFilters in its own value field.
        SelectionUpdater updater = new SelectionUpdater(owner, continuation);
        updater.value = obj;
        return updater;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SelectionUpdater) create((LikeFilters) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume input is a failed Result.
        ResultKt.throwOnFailure(obj);
        // This reads the field, before the local variable value declared below comes into scope.
        LikeFilters likeFilters = (LikeFilters) value;
        MutableStateFlow stateFlowMutableStateFlow = owner.state;
        Object value;
        LikesFiltersDatingCompositionsState likesFiltersDatingCompositionsStateCopy;
        // Optimistic update loop: if compareAndSet fails because another writer changed the state
        // after getValue, the copy is rebuilt from the newer state.
        do {
            value = stateFlowMutableStateFlow.getValue();
            LikesFiltersDatingCompositionsState likesFiltersDatingCompositionsState = (LikesFiltersDatingCompositionsState) value;
            // The list is converted to an immutable list, so the stored state does not share a
            // mutable list with the LikeFilters instance.
            likesFiltersDatingCompositionsStateCopy = LikesFiltersDatingCompositionsState.copy(likesFiltersDatingCompositionsState, null, ExtensionsKt.toImmutableList(likeFilters.datingCompositions), false, false, 29);
        } while (!stateFlowMutableStateFlow.compareAndSet(value, likesFiltersDatingCompositionsStateCopy));
        return Unit.INSTANCE;
    }
}
