/*
 * Holds the state of a suspended SwipeToDismissState.resolveDirection call across a resumption: a
 * step label, two directions, and the saved input and result values.
 */
package app.motion;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResetContinuation extends ContinuationImpl {

    public int label;

    public final SwipeToDismissState owner;

    public Direction direction;

    public Direction nextDirection;

    public Object input;

    public Object result;

    public ResetContinuation(SwipeToDismissState owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        // Sets the top bit of label before re-entering resolveDirection with this continuation,
        // leaving the lower bits as they were; the 0L argument is a fixed value.
        this.label |= Integer.MIN_VALUE;
        return this.owner.resolveDirection(0L, this);
    }
}
