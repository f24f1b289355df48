/*
 * Holds the paused state of ProfileViewModel.saveCurrentUser between suspension points. On
 * resumption it calls that method again, passing itself so the method can carry on.
 */
package app.profile;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation2 extends ContinuationImpl {
    public final ProfileViewModel owner;
    public Object data;
    public Object extra;
    public Object result;
    public int label;

    public FetchContinuation2(ProfileViewModel owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // ORing in the sign bit leaves the low bits of label unchanged.
        this.label |= Integer.MIN_VALUE;
        return owner.saveCurrentUser(this);
    }
}
