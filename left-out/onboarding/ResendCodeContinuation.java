/*
 * Suspension frame for the static OnboardingViewModel.resendCode, carrying one saved slot, the
 * result and the resume label.
 */
package onboarding;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResendCodeContinuation extends ContinuationImpl {
    public ResendCodeContinuation(OnboardingViewModel owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    public final OnboardingViewModel owner;
    public Object L$0, result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        // Stores the result and flags the sign bit of label, then re-enters resendCode with the
        // owner, null and this frame.
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return OnboardingViewModel.resendCode(owner, null, this);
    }
}
