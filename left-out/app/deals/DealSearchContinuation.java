/*
 * Keeps the suspended position of SearchDesiresViewModel.saveSelectedDesires across resumptions.
 * When resumed, invokeSuspend records the result in input and calls saveSelectedDesires again with
 * this continuation.
 */
package app.deals;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DealSearchContinuation extends ContinuationImpl {
    public Object result;
    public Object value;
    public Throwable error;
    public Object input;
    public int label;
    public final SearchDesiresViewModel owner;

    public DealSearchContinuation(SearchDesiresViewModel owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    public final Object invokeSuspend(Object result) {
        this.input = result;
        this.label |= 0x80000000;
        return this.owner.saveSelectedDesires(this);
    }
}
