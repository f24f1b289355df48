/*
 * Holds SwipeToDismissState.settleTo's state across a suspension: the direction, the state being
 * moved, the resume label and the last result. Resuming re-enters settleTo.
 */
package app.motion;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MoveContinuation extends ContinuationImpl {

    public int label;

    public final SwipeToDismissState owner;

    public Direction direction;

    public SwipeToDismissState stateMachine;

    public Object result;

    public MoveContinuation(SwipeToDismissState owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so settleTo continues from label with this object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.settleTo(null, null, this);
    }
}
