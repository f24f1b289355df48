package app.paywall;

import kotlin.coroutines.Continuation;

import coroutines.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.profile2.MainViewModel;
import app.profile2.NavigateToDeepLink;

import results.ResultKt;

/**
 * Sends a NavigateToDeepLink for requestText through the MainViewModel.
 */
public final class SendRequestCoroutine extends SuspendLambda implements Function2 {
    public final String requestText;
    public final MainViewModel requestSender;

    public SendRequestCoroutine(String str, MainViewModel mainViewModel, Continuation continuation) {
        super(2, continuation);
        this.requestText = str;
        this.requestSender = mainViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SendRequestCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SendRequestCoroutine(this.requestText, this.requestSender, continuation);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value is a failure.
        ResultKt.throwOnFailure($result);
        String str = this.requestText;
        // A null requestText sends nothing and finishes normally.
        if (str != null) {
            this.requestSender.send(new NavigateToDeepLink(str));
        }
        // Never suspends; it completes in one step.
        return Unit.INSTANCE;
    }
}
