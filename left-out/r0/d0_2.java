/*
 * Layout modifier that sizes its content from insets. State d starts out holding b. k reads the
 * consumed value from b2_2.a and stores an f0_2 built from b and that value into d. c later reads
 * d and lets function c turn it into a size.
 */
package r0;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class d0_2 extends p2.c2_2 implements m2.w_2, n2.d_2 {
    public final y1_2 b;
    public final Function2 c;
    public final h1.l1_2 d;

    public d0_2(c_2 b, m0.o_2 c) {
        super(o2.m0_2.x);
        this.b = b;
        this.c = c;
        d = t6.f_2.Q(b);
    }

    @Override
    public final m2.l0_2 c(m2.m0_2 scope, m2.j0_2 measurable, long constraints) {
        y1_2 insets = (y1_2) d.getValue();
        int size = ((Number) c.invoke(insets, scope)).intValue();
        // Nothing is measured when the derived size is zero
        if (size == 0) {
            return m2.m0_2.D(scope, 0, 0, n0.z1_2.t);
        }
        // The child is measured with constraints derived from size. The result is the child's
        // width by size, so a size of 24 with a child 30 wide reports 30 by 24.
        m2.y0_2 placeable = measurable.L(j3.a_2.a(constraints, 0, 0, size, size, 3));
        return m2.m0_2.D(scope, placeable.a, size, new m0.d0_2(4, placeable));
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof d0_2)) {
            return false;
        }
        d0_2 modifier = (d0_2) other;
        // Equality ignores state d, so instances with the same b and c are equal whatever they
        // last stored.
        return Intrinsics.areEqual(b, modifier.b) && Intrinsics.areEqual(c, modifier.c);
    }

    @Override
    public final int hashCode() {
        int hash = b.hashCode() * 31;
        return c.hashCode() + hash;
    }

    @Override
    public final void k(n2.h_2 scope) {
        y1_2 consumed = (y1_2) scope.d(b2_2.a);
        f0_2 remaining = new f0_2(b, consumed);
        d.setValue(remaining);
    }
}
