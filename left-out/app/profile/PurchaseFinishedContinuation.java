/*
 * Holds the state of a suspended MainViewModel.onPurchaseFinished call. On resumption it stores
 * the result in data, sets the sign bit of labelBits, and calls onPurchaseFinished again with null
 * and itself.
 */
package app.profile;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PurchaseFinishedContinuation extends ContinuationImpl {
    public MainViewModel owner;
    public Object data;
    public int labelBits;
    public final MainViewModel host;

    public PurchaseFinishedContinuation(MainViewModel mainViewModel, Continuation continuation) {
        super(continuation);
        this.host = mainViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.data = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.host.onPurchaseFinished(null, this);
    }
}
