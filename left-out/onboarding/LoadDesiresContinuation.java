/*
 * Suspension frame for loadDesires, with one saved view-model slot next to the result and the
 * label.
 */
package onboarding;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadDesiresContinuation extends ContinuationImpl {
    public LoadDesiresContinuation(OnboardingViewModel owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    public final OnboardingViewModel owner;

    public Object result;
    public OnboardingViewModel L$0;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        // On resume it stores the result, sets the sign bit of label, and calls loadDesires again
        // with this frame.
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.loadDesires(this);
    }
}
