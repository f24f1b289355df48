/*
 * Keeps the suspended state of SexualitiesLikeFilterViewModel.updateLikeFilter between
 * resumptions: invokeSuspend stores the resumed value, sets the sign bit of label and re-enters
 * updateLikeFilter with this same object.
 */
package app.dating.likes;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

final class EmitContinuation extends ContinuationImpl {
    final SexualitiesLikeFilterViewModel owner;
    Object input;
    int label;
    Object state;
    Object value;
    Throwable error;

    EmitContinuation(SexualitiesLikeFilterViewModel viewModel, Continuation continuation) {
        super(continuation);
        this.owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.updateLikeFilter(this);
    }
}
