/*
 * Holds the state of a suspended DatingCompositionsViewModel.loadCompositions call. On resumption
 * it stores the incoming result in data, sets the sign bit of labelBits, and calls
 * loadCompositions again, passing itself as the continuation.
 */
package app.profile;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadCompositionsContinuation extends ContinuationImpl {
    public DatingCompositionsViewModel owner;
    public Object data;
    public int labelBits;
    public final DatingCompositionsViewModel host;

    public LoadCompositionsContinuation(DatingCompositionsViewModel datingCompositionsViewModel, Continuation continuation) {
        super(continuation);
        this.host = datingCompositionsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.data = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.host.loadCompositions(this);
    }
}
