/*
 * Takes the unread message count as a Number, logs it at Debug level when the threshold allows,
 * and records it in the HomeState held by MainViewModel.mutableUiState. The value is narrowed to
 * int in invoke and again in create, and each value runs in its own instance.
 */
package app.profile;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class UnreadMessagesLogger extends SuspendLambda implements Function2<Number, Continuation<? super Unit>, Object> {
    public final MainViewModel owner;
    public int unreadCount;

    public UnreadMessagesLogger(MainViewModel owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        UnreadMessagesLogger suspend = new UnreadMessagesLogger(owner, completion);
        // intValue truncates fractions and wraps out-of-range longs; for example, 2.5 gives 2.
        suspend.unreadCount = ((Number) value).intValue();
        return suspend;
    }

    @Override
    public Object invoke(Number number, Continuation<? super Unit> continuation) {
        int intValue = number.intValue();
        return ((UnreadMessagesLogger) create(Integer.valueOf(intValue), continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        CoroutineSingletons COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        int unreadCount = this.unreadCount;
        ac.a_2 logger = ac.h_2.b;
        ac.k_2 severity = ac.k_2.Debug;
        // The string is built only when the threshold compares at or below Debug.
        if (((ac.d_2) logger.a).a.compareTo(severity) <= 0) {
            logger.b(severity, "", h1.s0_2.i("Unread messages count: ", unreadCount), null);
        }
        MutableStateFlow _uiState = owner.mutableUiState;
        Object value;
        HomeState resumeWith;
        // Loops until compareAndSet succeeds against the value just read, so a state written by
        // another thread in between is built on, not lost.
        do {
            value = _uiState.getValue();
            resumeWith = (HomeState) value;
            // unreadCount is passed as the fourth argument.
            resumeWith = HomeState.copy(resumeWith, false, false, false, unreadCount, 0, 0, false, false, 0, false, false, false, false, false, null, 131063);
        } while (!_uiState.compareAndSet(value, resumeWith));
        return Unit.INSTANCE;
    }
}
