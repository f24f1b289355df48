/*
 * Single-argument lambda whose invoke passes its argument to a0.s_2.z. The four floats given to
 * the constructor are not stored.
 */
package r0;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class e1_2 extends Lambda implements Function1 {
    public e1_2(float f, float f1, float f2, float f3) {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        a0.s_2.z(o);
        throw null;
    }
}
