/*
 * Keeps owner and offset across suspensions of ownerState.X. Each resume stores the result, sets
 * the sign bit of label and re-enters X.
 */
package app.flow;

import app.flow.g2_2;

public final class ScrollByContinuation extends st.c_2 {
    public final g2_2 ownerState;
    public int label;
    public g2_2 owner;
    public long offset;
    public Object result;

    public ScrollByContinuation(g2_2 ownerState, qt.a_2 continuation) {
        super(continuation);
        this.ownerState = ownerState;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ownerState.X(0L, 0L, this);
    }
}
