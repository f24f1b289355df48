/*
 * A coroutine body that, given a non-null requestText, sends an OnNavigateToDeepLink carrying it
 * to the MainViewModel; invoke builds a fresh copy through create and runs it at once, and the
 * body completes without suspending.
 */
package app.paywall;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.profile.MainViewModel;
import app.profile.OnNavigateToDeepLink;

import kotlin.ResultKt;

public final class SendRequestCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final String requestText;
    public final MainViewModel requestSender;

    public SendRequestCoroutine(String requestText, MainViewModel mainViewModel, Continuation continuation) {
        super(2, continuation);
        this.requestText = requestText;
        this.requestSender = mainViewModel;
    }

    @Override
    public final Object invoke(CoroutineScope obj, Continuation<? super Unit> obj2) {
        return ((SendRequestCoroutine) create(obj, obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies both captured values into a new instance bound to the given continuation.
        return new SendRequestCoroutine(this.requestText, this.requestSender, continuation);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Rethrows if the value it was resumed with carries a failure.
        ResultKt.throwOnFailure($result);
        // A null text sends nothing and still completes with Unit.
        if (this.requestText != null) {
            this.requestSender.send(new OnNavigateToDeepLink(this.requestText));
        }
        return Unit.INSTANCE;
    }
}
