/*
 * Suspension state for SearchSettingsViewModel.processPayment. result receives the value the
 * suspended call resumed with, and L$0 holds a value kept across suspension.
 */
package app.profile;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MatchLoadContinuation extends ContinuationImpl {
    public Object L$0;
    public Object result;
    public int label;
    public final SearchSettingsViewModel this$0;

    public MatchLoadContinuation(SearchSettingsViewModel searchSettingsViewModel, Continuation continuation) {
        super(continuation);
        this.this$0 = searchSettingsViewModel;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // With the sign bit set, processPayment treats this as re-entry at the stored label.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.processPayment(null, this);
    }
}
