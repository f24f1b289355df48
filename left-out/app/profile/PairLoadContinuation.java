/*
 * Continuation for SearchSettingsViewModel.updateDistanceFlag. It stores the resume result in L$0
 * and calls that method again.
 */
package app.profile;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PairLoadContinuation extends ContinuationImpl {
    public Object L$0;
    public int label;
    public final SearchSettingsViewModel this$0;

    public PairLoadContinuation(SearchSettingsViewModel searchSettingsViewModel, Continuation continuation) {
        super(continuation);
        this.this$0 = searchSettingsViewModel;
    }

    public final Object invokeSuspend(Object obj) {
        this.L$0 = obj;
        // The sign bit marks a resumption, so updateDistanceFlag uses the saved state.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updateDistanceFlag(false, this);
    }
}
