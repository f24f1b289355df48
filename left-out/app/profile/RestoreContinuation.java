/*
 * Holds the paused state of UserProfileViewModel.observeUser. It resumes by calling observeUser
 * with a null first argument and this continuation.
 */
package app.profile;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RestoreContinuation extends ContinuationImpl {
    public final UserProfileViewModel owner;
    public Object data;
    public Object extra;
    public Object result;
    public int label;

    public RestoreContinuation(UserProfileViewModel owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // The OR with Integer.MIN_VALUE raises the sign bit without touching the rest; for
        // example, a label of 1 becomes -2147483647 and its low bit stays set.
        this.label |= Integer.MIN_VALUE;
        return owner.observeUser(null, this);
    }
}
