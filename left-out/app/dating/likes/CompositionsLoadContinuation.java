/*
 * Suspension frame for DatingCompositionsViewModel.loadCompositions that holds the owner, the
 * value it is resumed with, and a step label.
 */
package app.dating.likes;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

final class CompositionsLoadContinuation extends ContinuationImpl {
    DatingCompositionsViewModel cachedOwner;
    final DatingCompositionsViewModel owner;
    Object input;
    int label;

    CompositionsLoadContinuation(DatingCompositionsViewModel viewModel, Continuation continuation) {
        super(continuation);
        this.owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        // Sets the sign bit of label, then re-enters loadCompositions with this same frame and
        // returns whatever it returns.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadCompositions(this);
    }
}
