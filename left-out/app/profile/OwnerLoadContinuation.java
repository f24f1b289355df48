/*
 * Suspension state for LikeFiltersViewModel.updateMaxDistance. It stores the resumed value in L$0
 * because it has no separate result field.
 */
package app.profile;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OwnerLoadContinuation extends ContinuationImpl {
    public Object L$0;
    public int label;
    public final LikeFiltersViewModel this$0;

    public OwnerLoadContinuation(LikeFiltersViewModel likeFiltersViewModel, Continuation continuation) {
        super(continuation);
        this.this$0 = likeFiltersViewModel;
    }

    public final Object invokeSuspend(Object obj) {
        this.L$0 = obj;
        // The sign bit makes updateMaxDistance continue from label instead of restarting.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updateMaxDistance(0, this);
    }
}
