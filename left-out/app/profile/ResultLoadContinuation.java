/*
 * Suspension state for LikesViewModel.openChat. It keeps two values in L$0 and L$1 across
 * suspension and holds the resumed value in result.
 */
package app.profile;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultLoadContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Object result;
    public int label;
    public final LikesViewModel this$0;

    public ResultLoadContinuation(LikesViewModel likesViewModel, Continuation continuation) {
        super(continuation);
        this.this$0 = likesViewModel;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resumption, so openChat restarts at label.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.openChat(null, this);
    }
}
