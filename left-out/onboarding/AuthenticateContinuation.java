/*
 * Suspension frame for OnboardingViewModel.authenticate that keeps the owner, its saved slots and
 * the label so the call can resume.
 */
package onboarding;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AuthenticateContinuation extends ContinuationImpl {
    public AuthenticateContinuation(OnboardingViewModel owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    public final OnboardingViewModel owner;
    public OnboardingViewModel L$0;
    public Object L$1, result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        // Keeps the resumed value, flags the sign bit of label to mark a resumption, then
        // re-enters authenticate with this frame.
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return OnboardingViewModel.authenticate(owner, null, null, this);
    }
}
