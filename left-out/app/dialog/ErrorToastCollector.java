/*
 * Reacts to each DealResult it receives, either closing the screen or showing an error toast.
 * create copies the navigator and context into a new instance that holds the result. invoke runs
 * invokeSuspend at once. invokeSuspend dispatches on the result's type and returns Unit.
 */
package app.dialog;

import android.content.Context;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.deals.DealLoadedMarker;
import app.deals.DealResult;
import app.deals.ShowRelationshipStyleError;
import app.toast.ToastUtils;

public final class ErrorToastCollector extends SuspendLambda implements Function2 {
    public Object result;
    public final screens.Navigator navigator;
    public final Context context;

    public ErrorToastCollector(screens.Navigator listener, Context context, Continuation continuation2) {
        super(2, continuation2);
        this.navigator = listener;
        this.context = context;
    }

    public final Continuation create(Object result, Continuation continuation2) {
        ErrorToastCollector created = new ErrorToastCollector(this.navigator, this.context, continuation2);
        created.result = result;
        return created;
    }

    public final Object invoke(Object p1, Object p2) {
        return ((ErrorToastCollector) create((DealResult) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        DealResult it = (DealResult) this.result;
        // DealLoadedMarker is a singleton, so an instanceof test is enough to recognize it, and
        // the response is to pop the current screen.
        if (it instanceof DealLoadedMarker) {
            this.navigator.pop();
        }
        else if (it instanceof ShowRelationshipStyleError) {
            Throwable throwable = ((ShowRelationshipStyleError) it).error;
            ToastUtils.showError(this.context, throwable);
        }

        // Any other DealResult type falls through both branches and changes nothing.
        return Unit.INSTANCE;
    }
}
