/*
 * Keeps the last value read from b2_2.a in k and forwards it to the callback only when it differs.
 * Equality and hashing use the callback alone, so instances that share a callback compare equal
 * whatever they have cached.
 */
package r0;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class a0_2 implements n2.d_2 {
    /**
     * Starts as null, so a first read of null does not invoke the callback.
     */
    public y1_2 b;
    public final Function1 a;

    public a0_2(Function1 a) {
        this.a = a;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof a0_2)) {
            return false;
        }
        return Intrinsics.areEqual(((a0_2) other).a, a);
    }

    @Override
    public final int hashCode() {
        return a.hashCode();
    }

    @Override
    public final void k(n2.h_2 scope) {
        y1_2 insets = (y1_2) scope.d(b2_2.a);
        // Notifies the callback only when the consumed insets change
        if (!Intrinsics.areEqual(insets, b)) {
            b = insets;
            a.invoke(insets);
        }
    }
}
