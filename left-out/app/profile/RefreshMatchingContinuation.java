/*
 * Holds the state of a suspended MatchingViewModel.refreshMatchingUsers call. When resumed, it
 * stores the incoming result in resumeValue, sets the sign bit of labelBits, and calls
 * refreshMatchingUsers again, passing itself as the continuation.
 */
package app.profile;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshMatchingContinuation extends ContinuationImpl {
    public MatchingViewModel owner;
    public Object data;
    public Object pendingKey;
    public boolean resumed;
    public Object resumeValue;
    public int labelBits;
    public final MatchingViewModel host;

    public RefreshMatchingContinuation(MatchingViewModel matchingViewModel, Continuation continuation) {
        super(continuation);
        this.host = matchingViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resumeValue = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.host.refreshMatchingUsers(this);
    }
}
