/*
 * Holds the paused state of MatchingViewModel.updateLocation. When the coroutine resumes, it
 * re-enters that method with a null location and itself as the continuation.
 */
package app.profile;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadPricesContinuation extends ContinuationImpl {
    public final MatchingViewModel owner;
    public Object data;
    public Object result;
    public int label;

    public LoadPricesContinuation(MatchingViewModel owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the sign bit, so the remaining bits of label are kept.
        this.label |= Integer.MIN_VALUE;
        return owner.updateLocation(null, this);
    }
}
