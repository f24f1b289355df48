/*
 * Holds the state of a suspended SearchProfileViewModel.emitNavigationEvent call. When resumed, it
 * saves the result in data, sets the sign bit of labelBits, and re-enters emitNavigationEvent with
 * itself as the continuation.
 */
package app.profile;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NavigationEventContinuation extends ContinuationImpl {
    public SearchProfileViewModel owner;
    public Object data;
    public int labelBits;
    public final SearchProfileViewModel host;

    public NavigationEventContinuation(SearchProfileViewModel searchProfileViewModel, Continuation continuation) {
        super(continuation);
        this.host = searchProfileViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.data = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.host.emitNavigationEvent(this);
    }
}
