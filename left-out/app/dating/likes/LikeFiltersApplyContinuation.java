/*
 * Suspension frame for LikesFiltersViewModel.applyLikeFilters that holds the resume input, a step
 * label, state and value slots, and an error slot.
 */
package app.dating.likes;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

final class LikeFiltersApplyContinuation extends ContinuationImpl {
    final LikesFiltersViewModel owner;
    Object input;
    int label;
    Object state;
    Object value;
    Throwable error;

    LikeFiltersApplyContinuation(LikesFiltersViewModel viewModel, Continuation continuation) {
        super(continuation);
        this.owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        // Sets the sign bit of label and re-enters applyLikeFilters with this same frame,
        // returning its result unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.owner.applyLikeFilters(this);
    }
}
