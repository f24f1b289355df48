/*
 * Adapts a suspending collector of User2 values onto UserProfileViewModel: each invoke builds a
 * fresh instance through create carrying that user, then runs invokeSuspend at once, which hands
 * the user to applyUserState and completes with Unit.
 */
package app.profile;

import app.dating.User2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Forwards every emitted user to applyUserState and holds nothing beyond the pending value.
 */
public final class ShowBoostDialog extends SuspendLambda implements Function2<User2, Continuation<? super Unit>, Object> {
    public final UserProfileViewModel owner;
    public Object event;

    public ShowBoostDialog(UserProfileViewModel owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        ShowBoostDialog suspend = new ShowBoostDialog(owner, completion);
        suspend.event = value;
        return suspend;
    }

    @Override
    public Object invoke(User2 user2, Continuation<? super Unit> continuation) {
        // Each call gets its own instance, so one user's pending value never overwrites another's
        // event field.
        return ((ShowBoostDialog) create(user2, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        CoroutineSingletons COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if resumed with a failed Result; invoke passes Unit, so its run goes ahead.
        ResultKt.throwOnFailure(result);
        User2 event = (User2) this.event;
        // Runs once per emission, with the user that was passed to invoke.
        owner.applyUserState(event);
        return Unit.INSTANCE;
    }
}
