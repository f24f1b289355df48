/*
 * Keeps the paused state of CustomLocationViewModel.saveCustomLocation, including a second view
 * model reference. It re-enters that method with itself whenever the coroutine resumes.
 */
package app.profile;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadSubscriptionContinuation extends ContinuationImpl {
    public final CustomLocationViewModel owner;
    public CustomLocationViewModel viewModelRef;
    public Object result;
    public int label;

    public LoadSubscriptionContinuation(
            CustomLocationViewModel owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is set without clearing the other bits of label.
        this.label |= Integer.MIN_VALUE;
        return owner.saveCustomLocation(this);
    }
}
