/*
 * Suspension state for PremiumViewModel.processPurchase: the resumed value lands in result, and
 * saved progress is kept in label and L$0.
 */
package app.profile;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DeclineLoadContinuation extends ContinuationImpl {
    public Object L$0;
    public Object result;
    public int label;
    public final PremiumViewModel this$0;

    public DeclineLoadContinuation(PremiumViewModel premiumViewModel, Continuation continuation) {
        super(continuation);
        this.this$0 = premiumViewModel;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this as a resumption, so processPurchase continues from label instead
        // of starting anew.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.processPurchase(null, false, this);
    }
}
