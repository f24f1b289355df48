package app.dating.likes;

import continuation.Continuation2;
import coroutine.ContinuationImpl;

final class EmitContinuation extends ContinuationImpl {
    final SexualitiesLikeFilterViewModel owner;
    Object input;
    int label;
    Object state;
    Object value;
    Throwable error;

    EmitContinuation(SexualitiesLikeFilterViewModel viewModel, Continuation2 continuation) {
        super(continuation);
        this.owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        // Only the sign bit is set, keeping the low bits of label before re-entering
        // updateLikeFilter.
        this.label |= Integer.MIN_VALUE;
        return this.owner.updateLikeFilter(this);
    }
}
