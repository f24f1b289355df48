/*
 * Vertical counterpart of the horizontal cross-axis alignment. K casts the held t1.b_2 to t1.e_2
 * and asks it for an offset using 0 and size, ignoring the layout direction. Equality and hashing
 * depend on the held alignment alone.
 */
package r0;

import kotlin.jvm.internal.Intrinsics;

public final class c0_2 extends io.ktor.utils.io.d0_2 {
    public final t1.b_2 d;

    public c0_2(t1.b_2 d) {
        this.d = d;
    }

    @Override
    public final int K(int size, j3.l_2 layoutDirection) {
        return ((t1.e_2) d).a(0, size);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof c0_2)) {
            return false;
        }
        c0_2 alignment = (c0_2) other;
        if (!Intrinsics.areEqual(d, alignment.d)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return d.hashCode();
    }

    @Override
    public final String toString() {
        return "VerticalCrossAxisAlignment(vertical=" + d + ")";
    }
}
