/*
 * Keeps the context, rangeHolder and block across suspensions of io.ktor.utils.io.d0_2.n0. On each
 * resume it stores the result, sets the sign bit of label and re-enters n0 with itself.
 */
package app.flow;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class FlingContinuation extends st.c_2 {
    public int label;
    public CoroutineContext context;
    public j2.y_2 rangeHolder;
    public Function2 block;
    public Object result;

    public FlingContinuation(qt.a_2 completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return io.ktor.utils.io.d0_2.n0(null, null, this);
    }
}
