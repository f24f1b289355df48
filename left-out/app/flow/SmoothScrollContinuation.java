/*
 * Keeps scope, owner, flingSpec and target position across suspensions of j_2.S0. Each resume
 * stores the result, sets the sign bit of label and re-enters S0 with scrollOwner.
 */
package app.flow;

import kotlinx.coroutines.CoroutineScope;
import app.flow.j_2;

public final class SmoothScrollContinuation extends st.c_2 {
    public final j_2 scrollOwner;
    public int label;
    public CoroutineScope scope;
    public j_2 owner;
    public q0.b_2 flingSpec;
    public ScrollPosition target;
    public Object result;

    public SmoothScrollContinuation(j_2 owner, qt.a_2 completion) {
        super(completion);
        this.scrollOwner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return j_2.S0(scrollOwner, null, null, this);
    }
}
