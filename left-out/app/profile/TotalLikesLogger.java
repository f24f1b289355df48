/*
 * Receives a total likes count as any Number, logs it at Debug level when allowed, and stores it
 * in MainViewModel's HomeState through a compare-and-set loop. Both create and invoke narrow the
 * value to int before the handler runs.
 */
package app.profile;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class TotalLikesLogger extends SuspendLambda implements Function2<Number, Continuation<? super Unit>, Object> {
    public final MainViewModel owner;
    public int likesCount;

    public TotalLikesLogger(MainViewModel owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        TotalLikesLogger suspend = new TotalLikesLogger(owner, completion);
        // Number.intValue narrows the value, so 3.9 becomes 3 and a Long of 4294967297 wraps to 1.
        suspend.likesCount = ((Number) value).intValue();
        return suspend;
    }

    @Override
    public Object invoke(Number number, Continuation<? super Unit> continuation) {
        int intValue = number.intValue();
        // The value is already narrowed here, so create's second intValue call sees an Integer and
        // changes nothing.
        return ((TotalLikesLogger) create(Integer.valueOf(intValue), continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        CoroutineSingletons COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        int likesCount = this.likesCount;
        ac.a_2 logger = ac.h_2.b;
        ac.k_2 severity = ac.k_2.Debug;
        if (((ac.d_2) logger.a).a.compareTo(severity) <= 0) {
            // The message is built only when the threshold allows Debug output.
            logger.b(severity, "", h1.s0_2.i("Total likes count: ", likesCount), null);
        }
        MutableStateFlow _uiState = owner.mutableUiState;
        Object value;
        HomeState resumeWith;
        // Each failed compareAndSet rebuilds the copy from the latest state, so a concurrent
        // change is not overwritten.
        do {
            value = _uiState.getValue();
            resumeWith = (HomeState) value;
            // likesCount goes in the fifth argument.
            resumeWith = HomeState.copy(resumeWith, false, false, false, 0, likesCount, 0, false, false, 0, false, false, false, false, false, null, 131039);
        } while (!_uiState.compareAndSet(value, resumeWith));
        return Unit.INSTANCE;
    }
}
