/*
 * Suspension frame for DatingCompositionsViewModel.updateCompositions that holds the owner, the
 * resume input, a step label and two Object slots, state and value.
 */
package app.dating.likes;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

final class CompositionsUpdateContinuation extends ContinuationImpl {
    final DatingCompositionsViewModel owner;
    Object input;
    int label;
    Object state;
    Object value;

    CompositionsUpdateContinuation(DatingCompositionsViewModel viewModel, Continuation continuation) {
        super(continuation);
        this.owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        // Sets the sign bit of label and passes this frame back into updateCompositions, returning
        // its result unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.owner.updateCompositions(this);
    }
}
