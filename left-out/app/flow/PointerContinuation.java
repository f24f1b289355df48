/*
 * Keeps dragHandle and the step label for io.ktor.utils.io.d0_2.Q. Each resume stores the result,
 * flags label and calls Q again.
 */
package app.flow;

public final class PointerContinuation extends st.c_2 {
    public j2.b_2 dragHandle;
    public Object result;
    public int label;

    public PointerContinuation(qt.a_2 completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return io.ktor.utils.io.d0_2.Q(null, this);
    }
}
