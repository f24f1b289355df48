/*
 * Keeps source and block for l0_2.c between suspensions. Each resume stores the result, sets the
 * sign bit of label and calls c again.
 */
package app.flow;

import kotlin.jvm.functions.Function1;
import app.flow.l0_2;

public final class ScrollEffectContinuation extends st.c_2 {
    public int label;
    public j2.b_2 source;
    public Function1 block;
    public Object result;

    public ScrollEffectContinuation(qt.a_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return l0_2.c(null, 0L, null, this);
    }
}
