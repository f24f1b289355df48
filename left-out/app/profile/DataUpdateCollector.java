/*
 * Coroutine body that receives each emitted User2 and writes it into the UserInfoViewModel's
 * MatchedState flow. invoke builds a fresh instance through create, which stores the user in L$0,
 * then runs invokeSuspend, which finishes without suspending.
 */
package app.profile;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.dating.User2;

public final class DataUpdateCollector extends SuspendLambda implements Function2 {
    public Object L$0;
    public final UserInfoViewModel this$0;

    public DataUpdateCollector(UserInfoViewModel userInfoViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = userInfoViewModel;
    }

    public final Continuation create(Object obj, Continuation continuation) {
        DataUpdateCollector dataUpdateCollector = new DataUpdateCollector(this.this$0, continuation);
        // The incoming value is kept here so invokeSuspend can read it back as the User2.
        dataUpdateCollector.L$0 = obj;
        return dataUpdateCollector;
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((DataUpdateCollector) create((User2) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        User2 user2 = (User2) this.L$0;
        MutableStateFlow mutableStateFlow = this.this$0.state;
        // Optimistic update: rebuild the state from the latest value and retry if another writer
        // changed it between getValue and compareAndSet, so no concurrent update is lost.
        while (true) {
            Object valueX = mutableStateFlow.getValue();
            if (mutableStateFlow.compareAndSet(valueX, MatchedState.copy((MatchedState) valueX, user2, null, false, 6))) {
                return Unit.INSTANCE;
            }
        }
    }
}
