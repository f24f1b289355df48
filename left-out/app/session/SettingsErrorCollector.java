/*
 * Reacts to each DatingEffect it receives, either closing the screen or showing an error toast.
 * create copies the navigator and context into a new instance that holds the effect. invoke runs
 * invokeSuspend immediately. invokeSuspend chooses the action by the effect's type and returns
 * Unit.
 */
package app.session;

import android.content.Context;

import app.toast.ToastUtils;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.norvenex.CloseEffect;
import app.norvenex.DatingEffect;
import app.norvenex.ShowErrorEffect;

public final class SettingsErrorCollector extends SuspendLambda implements Function2 {
    public Object result;
    public final screens.Navigator navigator;
    public final Context context;

    public SettingsErrorCollector(screens.Navigator listener, Context context, Continuation continuation2) {
        super(2, continuation2);
        this.navigator = listener;
        this.context = context;
    }

    public final Continuation create(Object value, Continuation continuation) {
        SettingsErrorCollector created = new SettingsErrorCollector(this.navigator, this.context, continuation);
        created.result = value;
        return created;
    }

    public final Object invoke(Object p1, Object p2) {
        return ((SettingsErrorCollector) create((DatingEffect) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        DatingEffect it = (DatingEffect) this.result;
        // A CloseEffect pops the current screen through the navigator.
        if (it instanceof CloseEffect) {
            this.navigator.pop();
        }
        else if (it instanceof ShowErrorEffect) {
            Throwable throwable = ((ShowErrorEffect) it).error;
            ToastUtils.showError(this.context, throwable);
        }

        // Any other DatingEffect type matches neither branch and has no effect.
        return Unit.INSTANCE;
    }
}
