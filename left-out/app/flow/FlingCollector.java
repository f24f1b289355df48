/*
 * A two-argument suspend block. Calling it with a receiver and a completion makes a fresh copy
 * bound to that receiver. The copy then calls state.a(receiver, delta, 4) once and returns Unit
 * without suspending.
 */
package app.flow;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.flow.q2_2;
import app.flow.x1_2;

public final class FlingCollector extends st.i_2 implements Function2 {
    public Object value;
    public final q2_2 state;
    public final long delta;

    public FlingCollector(q2_2 state, long delta, qt.a_2 completion) {
        super(2, completion);
        this.state = state;
        this.delta = delta;
    }

    @Override
    public final qt.a_2 create(Object value, qt.a_2 completion) {
        // A new instance is made for each call, so separate invocations never share the value
        // field.
        FlingCollector collector = new FlingCollector(this.state, this.delta, completion);
        collector.value = value;
        return collector;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((FlingCollector) this.create((x1_2) scope, (qt.a_2) completion)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        rt.a_2 suspended = rt.a_2.COROUTINE_SUSPENDED;
        // lt.o_2.b receives the incoming result before the body runs, and the body then finishes
        // in this single step.
        lt.o_2.b(result);
        x1_2 scope = (x1_2) this.value;
        int size = xf.l_2.b;
        this.state.a(scope, this.delta, 4);
        return Unit.a;
    }
}
