/*
 * Horizontal cross-axis alignment backed by a t1.a_2. K casts it to t1.d_2 and asks it for an
 * offset using 0, the given size and the current layout direction. Equality and hashing depend on
 * that alignment alone.
 */
package r0;

import kotlin.jvm.internal.Intrinsics;

public final class b0_2 extends io.ktor.utils.io.d0_2 {
    public final t1.a_2 d;

    public b0_2(t1.a_2 d) {
        this.d = d;
    }

    @Override
    public final int K(int size, j3.l_2 layoutDirection) {
        return ((t1.d_2) d).a(0, size, layoutDirection);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof b0_2)) {
            return false;
        }
        b0_2 alignment = (b0_2) other;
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
        return "HorizontalCrossAxisAlignment(horizontal=" + d + ")";
    }
}
