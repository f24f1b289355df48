/*
 * Suspension frame for DesiresViewModel.saveDesires that holds the resume input, a step label,
 * state and value slots, and an error slot.
 */
package app.dating.likes;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

final class DesiresSaveContinuation extends ContinuationImpl {
    final DesiresViewModel owner;
    Object input;
    int label;
    Object state;
    Object value;
    Throwable error;

    DesiresSaveContinuation(DesiresViewModel viewModel, Continuation continuation) {
        super(continuation);
        this.owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        // Sets the sign bit of label, then hands this frame back to saveDesires.
        this.label |= Integer.MIN_VALUE;
        return this.owner.saveDesires(this);
    }
}
