/*
 * Flow start action for LikeFiltersViewModel. It ignores the FlowCollector it is given and
 * rewrites uiState through LikeFiltersState.copy, where the only boolean passed as true is the
 * sixth argument. invoke casts its arguments and runs a new instance made by create. The update
 * uses a compareAndSet retry loop and never suspends.
 */
package app.profile;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class LoadingResetCollector extends SuspendLambda implements Function2 {
    public final LikeFiltersViewModel this$0;

    public LoadingResetCollector(LikeFiltersViewModel likeFiltersViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = likeFiltersViewModel;
    }

    /**
     * The collector argument is not kept; the body only touches the view model's uiState.
     */
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadingResetCollector(this.this$0, continuation);
    }

    public final Object invoke(Object obj, Object obj2) {
        // If the first argument is not a FlowCollector, the cast throws ClassCastException, even
        // though the collector is discarded afterwards.
        return ((LoadingResetCollector) create((FlowCollector) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure result before uiState is read.
        ResultKt.throwOnFailure(obj);
        LikeFiltersViewModel likeFiltersViewModel = this.this$0;
        MutableStateFlow mutableStateFlow = likeFiltersViewModel.uiState;
        while (true) {
            Object valueX = mutableStateFlow.getValue();
            LikeFiltersState likeFiltersState = (LikeFiltersState) valueX;
            // Retries until compareAndSet succeeds, so a concurrent change to uiState is read
            // again instead of being overwritten.
            if (mutableStateFlow.compareAndSet(valueX, LikeFiltersState.copy(likeFiltersState, 0, null, null, null, false, true, false, null, null, false, null, null, null, null, null, false, 65487))) {
                return Unit.INSTANCE;
            }
        }
    }
}
