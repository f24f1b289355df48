/*
 * Keeps source and the step label for a_2.a. Each resume stores the result, flags label and calls
 * a again with this object.
 */
package app.flow;

public final class ScrollToContinuation extends st.c_2 {
    public int label;
    public j2.b_2 source;
    public Object result;

    public ScrollToContinuation(qt.a_2 completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return androidx.compose.foundation.gestures.a_2.a(null, this);
    }
}
