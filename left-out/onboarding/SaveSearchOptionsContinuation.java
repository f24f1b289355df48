/*
 * Suspension frame for saveSearchOptions that keeps a saved view model and one other slot
 * alongside the result and label.
 */
package onboarding;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveSearchOptionsContinuation extends ContinuationImpl {
    public SaveSearchOptionsContinuation(OnboardingViewModel owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    public final OnboardingViewModel owner;
    public OnboardingViewModel L$0;
    public Object L$1, result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        // Stores the resumed value, flags the sign bit of label to mark re-entry, and calls
        // saveSearchOptions again with this frame.
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.saveSearchOptions(this);
    }
}
