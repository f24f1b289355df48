/*
 * Wraps another y1_2 and reports its values only for the sides selected in mask b, returning 0 for
 * the others. The mask is fixed at construction from j9.f_2.m. Methods a and c pick their bit by
 * layout direction, so the same instance can pass a side through under Ltr and zero it otherwise.
 */
package r0;

import kotlin.jvm.internal.Intrinsics;

public final class a1_2 implements y1_2 {
    public final y1_2 a;
    public final int b;

    public a1_2(c_2 a) {
        this.a = a;
        b = j9.f_2.m;
    }

    @Override
    public final int a(j3.b_2 density, j3.l_2 layoutDirection) {
        // Under Ltr bit 4 decides, otherwise bit 1; c uses 8 and 2 the same way. For example, with
        // a mask of 4 | 0x10 and Ltr, a and d delegate while b and c return 0.
        return ((layoutDirection == j3.l_2.Ltr ? 4 : 1) & b) != 0 ? a.a(density, layoutDirection) : 0;
    }

    @Override
    public final int b(j3.b_2 density) {
        return (b & 0x20) != 0 ? a.b(density) : 0;
    }

    @Override
    public final int c(j3.b_2 density, j3.l_2 layoutDirection) {
        return ((layoutDirection == j3.l_2.Ltr ? 8 : 2) & b) != 0 ? a.c(density, layoutDirection) : 0;
    }

    @Override
    public final int d(j3.b_2 density) {
        return (b & 0x10) != 0 ? a.d(density) : 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof a1_2)) {
            return false;
        }
        a1_2 limited = (a1_2) other;
        return Intrinsics.areEqual(a, limited.a) && b == limited.b;
    }

    @Override
    public final int hashCode() {
        int hash = a.hashCode() * 31;
        return Integer.hashCode(b) + hash;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("(").append(a).append(" only ");
        StringBuilder sidesBuilder = new StringBuilder("WindowInsetsSides(");
        StringBuilder names = new StringBuilder();
        int sides = b;
        int start = j9.f_2.i;
        // Each side constant counts only when all of its bits are set in the mask. Names are
        // appended in the order Start, Left, Top, End, Right, Bottom, and the whole string reads
        // (inner only WindowInsetsSides(names)).
        if ((sides & start) == start) {
            j9.f_2.R(names, "Start");
        }
        int left = j9.f_2.k;
        if ((sides & left) == left) {
            j9.f_2.R(names, "Left");
        }
        if ((sides & 0x10) == 16) {
            j9.f_2.R(names, "Top");
        }
        int end = j9.f_2.j;
        if ((sides & end) == end) {
            j9.f_2.R(names, "End");
        }
        int right = j9.f_2.l;
        if ((sides & right) == right) {
            j9.f_2.R(names, "Right");
        }
        if ((sides & 0x20) == 32) {
            j9.f_2.R(names, "Bottom");
        }
        String sideNames = names.toString();
        return builder.append(sidesBuilder.append(sideNames).append(')').toString()).append(')').toString();
    }
}
