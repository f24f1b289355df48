/*
 * Keeps the state of a suspended SwipeToDismissState.snapBack call: a step label, the state
 * machine reference and the last result.
 */
package app.motion;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WaitContinuation extends ContinuationImpl {

    public int label;

    public final SwipeToDismissState owner;

    public SwipeToDismissState stateMachine;

    public Object result;

    public WaitContinuation(SwipeToDismissState owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit is set on label before snapBack is re-entered with null and this
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.snapBack(null, this);
    }
}
