/*
 * Coroutine body that writes each emitted Location into LikeFiltersViewModel's uiState. invoke
 * casts the value to Location and runs a new instance from create. invokeSuspend reads the value
 * back from L$0 and stores it through LikeFiltersState.copy in a compareAndSet retry loop. Nothing
 * suspends, so each emission finishes within one call.
 */
package app.profile;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.dating.Location;

public final class ProfileUpdateCollector extends SuspendLambda implements Function2 {
    public Object L$0;
    public final LikeFiltersViewModel this$0;

    public ProfileUpdateCollector(LikeFiltersViewModel likeFiltersViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = likeFiltersViewModel;
    }

    public final Continuation create(Object obj, Continuation continuation) {
        ProfileUpdateCollector profileUpdateCollector = new ProfileUpdateCollector(this.this$0, continuation);
        // The emitted Location is kept in L$0 because invokeSuspend only receives Unit, not the
        // value.
        profileUpdateCollector.L$0 = obj;
        return profileUpdateCollector;
    }

    public final Object invoke(Object obj, Object obj2) {
        // A value that is not a Location throws ClassCastException here, before uiState is
        // touched.
        return ((ProfileUpdateCollector) create((Location) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure result; otherwise the argument is Unit and goes unused.
        ResultKt.throwOnFailure(obj);
        Location location2 = (Location) this.L$0;
        MutableStateFlow mutableStateFlow = this.this$0.uiState;
        while (true) {
            Object valueX = mutableStateFlow.getValue();
            LikeFiltersState likeFiltersState = (LikeFiltersState) valueX;
            // Rebuilds the state from the current value with location2. If another writer changed
            // uiState between getValue and compareAndSet, the loop reads again and retries.
            if (mutableStateFlow.compareAndSet(valueX, LikeFiltersState.copy(likeFiltersState, 0, null, null, null, false, false, false, null, location2, false, null, null, null, null, null, false, 65279))) {
                // The loop ends only after a successful swap; a lost race never returns early.
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
