/*
 * Holds the state of a suspended SearchSettingsViewModel.togglePausedCurrentUser call. When
 * resumed, it stores the result in resumeValue, sets the sign bit of resumeState, and calls
 * togglePausedCurrentUser again with itself as the continuation.
 */
package app.profile;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TogglePausedContinuation extends ContinuationImpl {
    public SearchSettingsViewModel ownerState;
    public Object result;
    public Object resumeValue;
    public int resumeState;
    public final SearchSettingsViewModel owner;

    public TogglePausedContinuation(SearchSettingsViewModel searchSettingsViewModel, Continuation continuation) {
        super(continuation);
        this.owner = searchSettingsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resumeValue = obj;
        this.resumeState |= Integer.MIN_VALUE;
        return this.owner.togglePausedCurrentUser(this);
    }
}
