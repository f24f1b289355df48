/*
 * Keeps the paused state of MatchingViewModel.updateNotificationPermission, including a boolean
 * and a view model reference. It resumes by calling that method with false and itself.
 */
package app.profile;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SetLoadingContinuation extends ContinuationImpl {
    public final MatchingViewModel owner;
    public boolean isLoading;
    public MatchingViewModel viewModelRef;
    public Object result;
    public int label;

    public SetLoadingContinuation(MatchingViewModel owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is added here, so the low bits of label survive.
        this.label |= Integer.MIN_VALUE;
        return owner.updateNotificationPermission(false, this);
    }
}
