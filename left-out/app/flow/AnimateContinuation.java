/*
 * Keeps the state that j_2.R0 needs to resume after a suspension. Each resume stores the result
 * and calls R0 again with this object.
 */
package app.flow;

import kotlinx.coroutines.CoroutineScope;
import app.flow.j_2;

public final class AnimateContinuation extends st.c_2 {
    public final j_2 owner;
    public int label;
    public CoroutineScope scope;
    public j_2 job;
    public Object result;

    public AnimateContinuation(j_2 owner, qt.a_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit flags a resumption to R0 and leaves the lower step bits of label
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        return j_2.R0(owner, this, null);
    }
}
