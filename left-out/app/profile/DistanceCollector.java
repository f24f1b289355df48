/*
 * Coroutine body that takes an emitted int distance and writes it into MatchingViewModel's
 * mutableState, a SearchProfileState flow. invoke unboxes the Number, create builds a new instance
 * that keeps it in I$0, and invokeSuspend reads I$0 and stores it through a compareAndSet retry
 * loop. Nothing suspends, so each emission finishes within one call.
 */
package app.profile;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class DistanceCollector extends SuspendLambda implements Function2 {
    /**
     * Distance saved by create, because invokeSuspend is passed only Unit.
     */
    public int I$0;
    public final MatchingViewModel this$0;

    public DistanceCollector(MatchingViewModel matchingViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = matchingViewModel;
    }

    public final Continuation create(Object obj, Continuation continuation) {
        DistanceCollector distanceCollector = new DistanceCollector(this.this$0, continuation);
        // The boxed Number is stored as an int. A non-Number throws ClassCastException, and larger
        // numeric types are narrowed by intValue.
        distanceCollector.I$0 = ((Number) obj).intValue();
        return distanceCollector;
    }

    public final Object invoke(Object obj, Object obj2) {
        int intValue = ((Number) obj).intValue();
        Continuation continuation = (Continuation) obj2;
        // Each call makes a new instance through create, so concurrent invocations never share
        // I$0.
        return ((DistanceCollector) create(Integer.valueOf(intValue), continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure result; otherwise the argument is Unit and goes unused.
        ResultKt.throwOnFailure(obj);
        int newDistance = this.I$0;
        MutableStateFlow mutableStateFlow = this.this$0.mutableState;
        while (true) {
            Object valueX = mutableStateFlow.getValue();
            SearchProfileState distance = (SearchProfileState) valueX;
            // Writes newDistance into the current state. If compareAndSet loses a race, the loop
            // rereads the latest value and tries again.
            if (mutableStateFlow.compareAndSet(valueX, SearchProfileState.copy(distance, null, false, null, null, null, null, false, null, false, false, false, null, false, null, false, false, false, false, newDistance, false, 1835007))) {
                return Unit.INSTANCE;
            }
        }
    }
}
