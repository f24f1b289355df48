package app.paywall;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewManager;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.runtime.MutableState;

/**
 * Asks Play Core for the in-app review flow and reports the outcome into onComplete.
 * The decompiled body inlined Play Core's own requestReviewFlow (its service client, logger and
 * request runnable, renamed review.* and reviewservice.*); it calls the served library's
 * ReviewManager.requestReviewFlow instead, which does the same: it fails at once with a
 * ReviewException when no Play Store service is bound. The completion listener (the R8-merged
 * app.handlers.ViewModelHolder kind 4, a chat-SDK class) is written here as a lambda: the
 * completed task goes into onComplete, so the caller sees success (its ReviewInfo) or failure.
 */
public final class RequestReviewCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final ReviewManager reviewManager;
    public final MutableState onComplete;

    public RequestReviewCoroutine(ReviewManager reviewManager, MutableState onComplete, Continuation continuation) {
        super(2, continuation);
        this.reviewManager = reviewManager;
        this.onComplete = onComplete;
    }

    @Override
    public final Object invoke(CoroutineScope obj, Continuation<? super Unit> obj2) {
        // Builds a fresh instance per launch, so the coroutine state is never reused across calls.
        return ((RequestReviewCoroutine) create(obj, obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RequestReviewCoroutine(this.reviewManager, this.onComplete, continuation);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Rethrows if the resumed value is a failure.
        ResultKt.throwOnFailure($result);
        Task task = this.reviewManager.requestReviewFlow();
        // Attached after the request, so it fires on success or failure. A task that has already
        // completed invokes it immediately.
        task.addOnCompleteListener(completed -> this.onComplete.setValue(completed));
        // Never suspends; the result arrives through the listener, not through this return.
        return Unit.INSTANCE;
    }
}
