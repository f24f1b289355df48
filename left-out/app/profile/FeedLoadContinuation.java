/*
 * Suspension state for SearchSettingsViewModel.logout, with three slots for values kept across
 * suspension, one of them typed as SearchSettingsData.
 */
package app.profile;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FeedLoadContinuation extends ContinuationImpl {
    public Object L$0;
    public SearchSettingsData L$1;
    public Object L$2;
    public Object result;
    public int label;
    public final SearchSettingsViewModel this$0;

    public FeedLoadContinuation(SearchSettingsViewModel searchSettingsViewModel, Continuation continuation) {
        super(continuation);
        this.this$0 = searchSettingsViewModel;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the label's sign bit makes logout resume at the stored step rather than run from
        // the start.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.logout(this);
    }
}
