/*
 * Holds the state of a suspended LikesViewModel.likeUser call. On resumption it keeps the result
 * in resumeValue, sets the sign bit of labelBits, and re-enters likeUser with null, false and
 * itself.
 */
package app.profile;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResetTokenContinuation extends ContinuationImpl {
    public LikesViewModel owner;
    public Object data;
    public String tokenId;
    public String source;
    public Object resumeValue;
    public int labelBits;
    public final LikesViewModel host;

    public ResetTokenContinuation(LikesViewModel likesViewModel, Continuation continuation) {
        super(continuation);
        this.host = likesViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resumeValue = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.host.likeUser(null, false, this);
    }
}
