/*
 * Suspension state for LikesViewModel.purchaseAndNotify. result takes the value it resumes with,
 * and L$0 holds one value kept across suspension.
 */
package app.profile;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SettingsLoadContinuation extends ContinuationImpl {
    public Object L$0;
    public Object result;
    public int label;
    public final LikesViewModel this$0;

    public SettingsLoadContinuation(LikesViewModel likesViewModel, Continuation continuation) {
        super(continuation);
        this.this$0 = likesViewModel;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit makes purchaseAndNotify continue from label rather than begin a new
        // call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.purchaseAndNotify(null, this);
    }
}
