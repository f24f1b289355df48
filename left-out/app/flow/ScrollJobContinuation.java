/*
 * Keeps scope, owner and target velocity across suspensions of j_2.T0. Each resume stores the
 * result, sets the sign bit of label and re-enters T0 with scrollOwner.
 */
package app.flow;

import kotlinx.coroutines.CoroutineScope;
import app.flow.j_2;

public final class ScrollJobContinuation extends st.c_2 {
    public final j_2 scrollOwner;
    public int label;
    public CoroutineScope scope;
    public j_2 owner;
    public ScrollVelocity target;
    public Object result;

    public ScrollJobContinuation(j_2 owner, qt.a_2 completion) {
        super(completion);
        this.scrollOwner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return j_2.T0(scrollOwner, null, null, this);
    }
}
