/*
 * Suspension state for LikesViewModel.dislikeUser, keeping a LikesViewModel in L$0 and a second
 * value in L$1 across suspension.
 */
package app.profile;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SettingsRefreshContinuation extends ContinuationImpl {
    public LikesViewModel L$0;
    public Object L$1;
    public Object result;
    public int label;
    public final LikesViewModel this$0;

    public SettingsRefreshContinuation(LikesViewModel likesViewModel, Continuation continuation) {
        super(continuation);
        this.this$0 = likesViewModel;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit lets dislikeUser know it is resuming and should jump to label.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.dislikeUser(null, this);
    }
}
