/*
 * Holds the suspended state of MatchingViewModel.revertLastLike so the call can pick up where it
 * stopped: invokeSuspend stores the resumed result and hands this object back to revertLastLike.
 */
package app.profile;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadSubscriptionStatus extends ContinuationImpl {
    public final MatchingViewModel owner;
    public MatchingViewModel viewModelRef;
    public Object result;
    public int label;

    public LoadSubscriptionStatus(MatchingViewModel owner, Continuation completion) {
        // The completion passed to super is resumed once revertLastLike finishes.
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resume; revertLastLike is re-entered with this continuation holding
        // viewModelRef.
        this.label |= Integer.MIN_VALUE;
        return owner.revertLastLike(this);
    }
}
