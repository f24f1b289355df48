/*
 * Takes each FetchResult and logs it at Debug level when the threshold permits. It then writes the
 * result's count into MainViewModel's HomeState through a compare-and-set loop on mutableUiState.
 * create makes a new instance per value, and invoke runs it immediately.
 */
package app.profile;

import app.swipe.FetchResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SwipeCounterLogger extends SuspendLambda implements Function2<FetchResult, Continuation<? super Unit>, Object> {
    public final MainViewModel owner;
    public Object swipeCount;

    public SwipeCounterLogger(MainViewModel owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        SwipeCounterLogger suspend = new SwipeCounterLogger(owner, completion);
        suspend.swipeCount = value;
        return suspend;
    }

    @Override
    public Object invoke(FetchResult fetchResult, Continuation<? super Unit> continuation) {
        return ((SwipeCounterLogger) create(fetchResult, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        CoroutineSingletons COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // A value of another type fails on this cast. A null value passes the log line and then
        // fails with NullPointerException at fetchResult.count.
        FetchResult fetchResult = (FetchResult) swipeCount;
        ac.a_2 logger = ac.h_2.b;
        ac.k_2 severity = ac.k_2.Debug;
        if (((ac.d_2) logger.a).a.compareTo(severity) <= 0) {
            logger.b(severity, "", "Swipe counter: " + fetchResult, null);
        }
        MutableStateFlow _uiState = owner.mutableUiState;
        Object value;
        HomeState resumeWith;
        // The loop retries with freshly read state whenever compareAndSet loses a race, so
        // concurrent updates to other HomeState fields are kept.
        do {
            value = _uiState.getValue();
            resumeWith = (HomeState) value;
            // The sixth argument carries fetchResult.count; for example, a result with count 7
            // puts 7 into that slot, beside the fixed literals.
            resumeWith = HomeState.copy(resumeWith, false, false, false, 0, 0, fetchResult.count, false, false, 0, false, false, false, false, false, null, 131007);
        } while (!_uiState.compareAndSet(value, resumeWith));
        return Unit.INSTANCE;
    }
}
