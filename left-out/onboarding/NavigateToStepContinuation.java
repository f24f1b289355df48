/*
 * Suspension frame for navigateToStep that keeps the owner, plus a saved view model and
 * OnboardingStep, across suspension.
 */
package onboarding;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import ui.onboarding.OnboardingStep;

public final class NavigateToStepContinuation extends ContinuationImpl {
    public NavigateToStepContinuation(OnboardingViewModel owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    public final OnboardingViewModel owner;
    public OnboardingViewModel L$0;
    public OnboardingStep L$1;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        // Stores the resumed value and flags the sign bit of label, then re-enters navigateToStep
        // with a null step and this frame.
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.navigateToStep(null, this);
    }
}
