/*
 * Holds the state of a suspended LikesViewModel.processPaymentOnce call. When resumed, it saves
 * the result in data, sets the sign bit of labelBits, and calls processPaymentOnce with null and
 * itself.
 */
package app.profile;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProcessPaymentContinuation extends ContinuationImpl {
    public Object owner;
    public Object data;
    public int labelBits;
    public final LikesViewModel host;

    public ProcessPaymentContinuation(LikesViewModel likesViewModel, Continuation continuation) {
        super(continuation);
        this.host = likesViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.data = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.host.processPaymentOnce(null, this);
    }
}
