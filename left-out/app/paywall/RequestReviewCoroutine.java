package app.paywall;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.review.ReviewException;

import kotlin.coroutines.Continuation;

import coroutines.SuspendLambda;

import app.handlers.ViewModelHolder;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import logging.PlayLogger;

import results.ResultKt;

import review.InAppReviewManager;
import review.ReviewHolder;
import review.ReviewServiceClient;

import reviewservice.ResultCallback;
import reviewservice.ReviewRunnable;
import reviewservice.ReviewService;

import androidx.compose.runtime.MutableState;

/**
 * Asks Play Core for the in-app review flow and reports the outcome into onComplete.
 */
public final class RequestReviewCoroutine extends SuspendLambda implements Function2 {
    public final InAppReviewManager reviewManager;
    public final MutableState onComplete;

    public RequestReviewCoroutine(InAppReviewManager reviewInfo, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.reviewManager = reviewInfo;
        this.onComplete = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance per launch, so the coroutine state is never reused across calls.
        return ((RequestReviewCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RequestReviewCoroutine(this.reviewManager, this.onComplete, continuation);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value is a failure.
        ResultKt.throwOnFailure($result);
        // The cast fails with ClassCastException for any InAppReviewManager other than
        // ReviewHolder.
        ReviewHolder reviewHolder = (ReviewHolder) this.reviewManager;
        Object[] objArr = new Object[1];
        ReviewServiceClient client = reviewHolder.client;
        objArr[0] = client.packageName;
        PlayLogger playLogger = ReviewServiceClient.logger;
        playLogger.info("requestInAppReview (%s)", objArr);
        ReviewService reviewService = client.service;
        Task task;
        if (reviewService == null) {
            Object[] noArgs = new Object[0];
            // 6 is Log.ERROR; the message is written only when that level is enabled for the tag.
            if (Log.isLoggable("PlayCore", 6)) {
                Log.e("PlayCore",
                        PlayLogger.format(playLogger.tag, "Play Store app is either not installed or not the official version", noArgs));
            }
            // With no service bound, the task fails at once. The listener below still runs and
            // sees the ReviewException.
            task = Tasks.forException(new ReviewException());
        } else {
            TaskCompletionSource taskCompletionSource = new TaskCompletionSource<>();
            ResultCallback resultCallback = new ResultCallback(client, taskCompletionSource, taskCompletionSource);
            ReviewRunnable reviewRunnable = new ReviewRunnable(reviewService, taskCompletionSource, taskCompletionSource, resultCallback);
            // The request runs on the service's handler thread; the task completes later, through
            // the completion source.
            reviewService.handler().post(reviewRunnable);
            task = taskCompletionSource.getTask();
        }
        // Attached after both branches, so it fires on success or failure. A task that has already
        // completed invokes it immediately.
        task.addOnCompleteListener(new ViewModelHolder(this.onComplete, 4));
        // Never suspends; the result arrives through the listener, not through this return.
        return Unit.INSTANCE;
    }
}
