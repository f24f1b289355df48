/*
 * Suspension state for MainViewModel.handleEvent, holding a MainViewModel and a MainEvent across
 * suspension along with result and label.
 */
package app.profile;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReportLoadContinuation extends ContinuationImpl {
    public MainViewModel L$0;
    public MainEvent L$1;
    public Object result;
    public int label;
    public final MainViewModel this$0;

    public ReportLoadContinuation(MainViewModel mainViewModel, Continuation continuation) {
        super(continuation);
        this.this$0 = mainViewModel;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit makes handleEvent resume from the saved label rather than start over.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.handleEvent(null, this);
    }
}
