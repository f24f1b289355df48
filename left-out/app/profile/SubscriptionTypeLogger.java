/*
 * For each SubscriptionType it receives, logs the value at Debug level when the logger's threshold
 * allows. It then updates the HomeState in MainViewModel.mutableUiState so that one boolean
 * records whether AppHelpers.isFreeMembership rejects the type. Each value gets its own instance
 * from create, and invoke runs it through without suspending.
 */
package app.profile;

import app.util4.AppHelpers;
import app.subscription.SubscriptionType;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SubscriptionTypeLogger extends SuspendLambda implements Function2<SubscriptionType, Continuation<? super Unit>, Object> {
    public final MainViewModel owner;
    public Object subscriptionType;

    public SubscriptionTypeLogger(MainViewModel owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        SubscriptionTypeLogger suspend = new SubscriptionTypeLogger(owner, completion);
        suspend.subscriptionType = value;
        return suspend;
    }

    @Override
    public Object invoke(SubscriptionType subscriptionType, Continuation<? super Unit> continuation) {
        return ((SubscriptionTypeLogger) create(subscriptionType, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        CoroutineSingletons COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        SubscriptionType type = (SubscriptionType) subscriptionType;
        ac.a_2 logger = ac.h_2.b;
        ac.k_2 severity = ac.k_2.Debug;
        // The message is only concatenated when the threshold compares at or below Debug, so less
        // verbose settings skip the string work.
        if (((ac.d_2) logger.a).a.compareTo(severity) <= 0) {
            logger.b(severity, "", "Subscription type: " + type, null);
        }
        MutableStateFlow _uiState = owner.mutableUiState;
        Object value;
        HomeState resumeWith;
        // This is a compare-and-set retry loop. If another writer swaps the state between getValue
        // and compareAndSet, the copy is rebuilt from the newer state instead of overwriting it.
        do {
            value = _uiState.getValue();
            resumeWith = (HomeState) value;
            // Only the eighth argument is derived from the input; for example, a type that
            // isFreeMembership rejects gives true there.
            resumeWith = HomeState.copy(resumeWith, false, false, false, 0, 0, 0, false, !AppHelpers.isFreeMembership(type), 0, false, false, false, false, false, null, 130815);
        } while (!_uiState.compareAndSet(value, resumeWith));
        return Unit.INSTANCE;
    }
}
