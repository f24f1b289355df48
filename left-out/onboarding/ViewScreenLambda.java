/*
 * Suspend block run in a coroutine scope that reports a view of the current onboarding step to the
 * view model's tracking, then completes with Unit without suspending.
 */
package onboarding;

import analytics.ViewMode;
import app.utils.SharedHelpers;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import mapping.OnboardingStepMapper;

public final class ViewScreenLambda extends SuspendLambda implements Function2 {
    public final OnboardingViewModel viewModel;

    public ViewScreenLambda(OnboardingViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        return ((ViewScreenLambda) create((CoroutineScope) o, (Continuation) o1))
                .invokeSuspend(Unit.INSTANCE);
    }

    /**
     * The scope value is ignored; only the view model goes into the new instance, which is bound
     * to the given continuation.
     */
    @Override
    public final Continuation create(Object value,
                                     Continuation completion) {
        return new ViewScreenLambda(viewModel, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResultKt.throwOnFailure(result);
        // The step is read from state when the block runs, not when it is created, and
        // OnboardingStepMapper converts it before the display call.
        SharedHelpers.display(viewModel.onboardingTracking, OnboardingStepMapper.toOnboardingStep((viewModel.state.getValue()).step),
                ViewMode.VIEW, null, null, null, 28);
        return Unit.INSTANCE;

    }
}
