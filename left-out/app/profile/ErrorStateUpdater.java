/*
 * Coroutine body, taking a FlowCollector, that sets one flag in the NotificationSettingsViewModel
 * state. It keeps no captured argument, since create does not use the incoming collector, and it
 * returns Unit without ever suspending.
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

public final class ErrorStateUpdater extends SuspendLambda implements Function2 {
    public final NotificationSettingsViewModel this$0;

    public ErrorStateUpdater(NotificationSettingsViewModel notificationSettingsViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = notificationSettingsViewModel;
    }

    public final Continuation create(Object obj, Continuation continuation) {
        return new ErrorStateUpdater(this.this$0, continuation);
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((ErrorStateUpdater) create((FlowCollector) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        NotificationSettingsViewModel notificationSettingsViewModel = this.this$0;
        MutableStateFlow mutableStateFlow = notificationSettingsViewModel.state;
        // Compare-and-set loop: each pass re-reads the current NotificationSettingsViewState and
        // retries until no other writer has replaced it in between, so concurrent changes to other
        // fields survive.
        while (true) {
            Object valueX = mutableStateFlow.getValue();
            NotificationSettingsViewState offer = (NotificationSettingsViewState) valueX;
            // The new state is copied from the current one, with copy receiving true in the second
            // flag position and false in the other listed positions.
            if (mutableStateFlow.compareAndSet(valueX, NotificationSettingsViewState.copy(offer, false, true, false, false, false, false, 60))) {
                return Unit.INSTANCE;
            }
        }
    }
}
