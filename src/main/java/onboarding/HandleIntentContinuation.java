/*
 * Suspension frame for handleIntent that holds the owner view model, two saved slots, the result
 * and the resume label.
 */
package onboarding;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class HandleIntentContinuation extends ContinuationImpl {
    public HandleIntentContinuation(OnboardingViewModel owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    public final OnboardingViewModel owner;
    public Object L$0, L$1, result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        // Records the result, flags the sign bit of label, and re-enters handleIntent with a null
        // first argument and this frame.
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.handleIntent(null, this);
    }
}
