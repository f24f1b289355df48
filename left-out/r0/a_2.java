/*
 * Places one placeable against an alignment line: when the line is an m2.m_2 only y varies,
 * otherwise only x. When j3.e_2.a reports before as NaN, the offset is counted back from the far
 * edge. For example, height g 100, after 10 and a placeable height of 30 give y 60. Otherwise
 * position is used directly.
 */
package r0;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class a_2 extends Lambda implements Function1 {
    public final m2.a_2 a;
    public final float b;
    public final int c;
    public final int d;
    public final int e;
    public final m2.y0_2 f;
    public final int g;

    public a_2(m2.a_2 alignmentLine, float before, int position, int width, int after, m2.y0_2 placeable,
            int height) {
        super(1);
        a = alignmentLine;
        b = before;
        c = position;
        d = width;
        e = after;
        f = placeable;
        g = height;
    }

    @Override
    public final Object invoke(Object o) {
        m2.x0_2 scope = (m2.x0_2) o;
        boolean horizontal = a instanceof m2.m_2;
        int position = this.c;
        m2.y0_2 placeable = this.f;
        int after = this.e;
        float before = this.b;
        m2.x0_2.g(scope, placeable,
                horizontal ? 0 : !j3.e_2.a(before, Float.NaN) ? position : d - after - placeable.a,
                horizontal ? j3.e_2.a(before, Float.NaN) ? g - after - placeable.b : position : 0);
        return Unit.INSTANCE;
    }
}
