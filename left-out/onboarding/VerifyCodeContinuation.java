/*
 * Suspension frame for verifyCode that stores a saved view model and one other slot next to the
 * result and label.
 */
package onboarding;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class VerifyCodeContinuation extends ContinuationImpl {
    public VerifyCodeContinuation(OnboardingViewModel owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    public final OnboardingViewModel owner;
    public OnboardingViewModel L$0;
    public Object L$1, result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        // Records the result, flags the sign bit of label, and re-enters verifyCode with a null
        // first argument and this frame.
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.verifyCode(null, this);
    }
}
