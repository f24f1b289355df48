/*
 * Copies the sexuality of each incoming User2 into the state flow of SexualityViewModel. The
 * handler builds a SexualityViewState copy carrying the new sexuality and retries with
 * compareAndSet until the swap succeeds. Each value gets its own instance through create, and
 * invoke runs it without suspending.
 */
package app.profile;

import app.dating.Sexuality;
import app.dating.User2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class UpdateBoostCount extends SuspendLambda implements Function2<User2, Continuation<? super Unit>, Object> {
    public final SexualityViewModel owner;
    public Object event;

    public UpdateBoostCount(SexualityViewModel owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        UpdateBoostCount suspend = new UpdateBoostCount(owner, completion);
        suspend.event = value;
        return suspend;
    }

    @Override
    public Object invoke(User2 user2, Continuation<? super Unit> continuation) {
        return ((UpdateBoostCount) create(user2, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        CoroutineSingletons COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // A null user throws NullPointerException on event.sexuality before the state is touched.
        User2 event = (User2) this.event;
        MutableStateFlow _uiState = this.owner.state;
        Object value;
        // Read once, outside the loop, because the user does not change between retries.
        Sexuality newSexuality = event.sexuality;
        // The loop has no body. The condition itself reads, copies and swaps, repeating until no
        // other writer has changed the state in between.
        while (!_uiState.compareAndSet(value = _uiState.getValue(), SexualityViewState.copy((SexualityViewState) value, null, newSexuality, false, 5))) {
        }
        return Unit.INSTANCE;
    }
}
