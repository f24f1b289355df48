/*
 * Suspension state for SearchSettingsViewModel.updateMaxDistance. Unlike the other continuations
 * here it has no result field, so it keeps the resumed value in L$0.
 */
package app.profile;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class HeaderLoadContinuation extends ContinuationImpl {
    public Object L$0;
    public int label;
    public final SearchSettingsViewModel this$0;

    public HeaderLoadContinuation(SearchSettingsViewModel searchSettingsViewModel, Continuation continuation) {
        super(continuation);
        this.this$0 = searchSettingsViewModel;
    }

    public final Object invokeSuspend(Object obj) {
        this.L$0 = obj;
        // The sign bit tells updateMaxDistance to resume from label rather than begin again.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updateMaxDistance(0, this);
    }
}
