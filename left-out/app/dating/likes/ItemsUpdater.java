/*
 * Two-argument suspend lambda that writes the sexualities list of each incoming LikeFilters into
 * the state of a SexualitiesLikeFilterViewModel. invoke creates a fresh instance holding the
 * argument and runs its body at once. The body never suspends and returns Unit.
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

final class ItemsUpdater extends SuspendLambda implements Function2 {
    final SexualitiesLikeFilterViewModel owner;
    Object value;

    ItemsUpdater(SexualitiesLikeFilterViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each call is bound to its own instance, so the value field is never shared between
        // invocations.
        ItemsUpdater updater = new ItemsUpdater(owner, continuation);
        updater.value = obj;
        return updater;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ItemsUpdater) create((LikeFilters) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // This reads the field, because the local variable value declared two lines below is not
        // yet in scope here.
        LikeFilters likeFilters = (LikeFilters) value;
        MutableStateFlow stateFlowMutableStateFlow = owner.state;
        Object value;
        LikeFiltersSexualityViewState likeFiltersSexualityViewStateCopy;
        // Compare-and-set retry loop: it reads the state, copies it with the new list, and repeats
        // whenever another writer changed the state first.
        do {
            value = stateFlowMutableStateFlow.getValue();
            LikeFiltersSexualityViewState likeFiltersSexualityViewState = (LikeFiltersSexualityViewState) value;
            // Immutable conversion detaches the stored list from the LikeFilters instance.
            likeFiltersSexualityViewStateCopy = LikeFiltersSexualityViewState.copy(likeFiltersSexualityViewState, null, ExtensionsKt.toImmutableList(likeFilters.sexualities), false, 5);
        } while (!stateFlowMutableStateFlow.compareAndSet(value, likeFiltersSexualityViewStateCopy));
        return Unit.INSTANCE;
    }
}
