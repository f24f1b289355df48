/*
 * Suspension frame for syncDatingCompositions, with a single saved slot beside the result and the
 * resume label.
 */
package onboarding;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncDatingCompositionsContinuation extends ContinuationImpl {
    public SyncDatingCompositionsContinuation(OnboardingViewModel owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    public final OnboardingViewModel owner;
    public Object L$0, result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        // On resume it records the result, flags the sign bit of label, and calls
        // syncDatingCompositions again with this frame.
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.syncDatingCompositions(this);
    }
}
