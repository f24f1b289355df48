/*
 * Holds the suspended state of SexualityViewModel.saveSexuality, with two Object slots, the last
 * result and label. It calls saveSexuality again with itself on each resume.
 */
package app.profile;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshContinuation extends ContinuationImpl {
    public final SexualityViewModel owner;
    public Object data;
    public Object extra;
    public Object result;
    public int label;

    public RefreshContinuation(SexualityViewModel owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit keeps the lower bits of label as they were.
        this.label |= Integer.MIN_VALUE;
        return owner.saveSexuality(this);
    }
}
