/*
 * Holds the paused state of MatchingViewModel.onProfileLiked, with slots for a UserMatchItem, a
 * boolean and a view model. It resumes by calling onProfileLiked with null, false and itself.
 */
package app.profile;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SetPricesContinuation extends ContinuationImpl {
    public final MatchingViewModel owner;
    public UserMatchItem plan;
    public boolean isLoading;
    public MatchingViewModel viewModelRef;
    public Object result;
    public int label;

    public SetPricesContinuation(MatchingViewModel owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit while keeping the lower bits of label.
        this.label |= Integer.MIN_VALUE;
        return owner.onProfileLiked(null, false, this);
    }
}
