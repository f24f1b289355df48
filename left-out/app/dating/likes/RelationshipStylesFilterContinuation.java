/*
 * Suspension frame for RelationshipStylesLikeFilterViewModel.updateLikeFilter that holds the
 * resume input, a step label, two Object slots and a Throwable slot.
 */
package app.dating.likes;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

final class RelationshipStylesFilterContinuation extends ContinuationImpl {
    final RelationshipStylesLikeFilterViewModel owner;
    Object input;
    int label;
    Object state;
    Object value;
    Throwable error;

    RelationshipStylesFilterContinuation(RelationshipStylesLikeFilterViewModel viewModel, Continuation continuation) {
        super(continuation);
        this.owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        // Sets the sign bit of label, then passes this frame back into updateLikeFilter and
        // returns its result.
        this.label |= Integer.MIN_VALUE;
        return this.owner.updateLikeFilter(this);
    }
}
