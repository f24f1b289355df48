/*
 * Reads and shrinks a packed long vector along an axis picked by the constructor value. Axis 0
 * uses y1.c_2.b of the vector, axis 1 the absolute y1.c_2.c and any other value the absolute
 * y1.c_2.d, and b reduces the vector by a limit on that same axis.
 */
package app.flow;

import app.flow.l1_2;

public final class EdgeEffectKind implements l1_2 {
    public final int axis;

    public EdgeEffectKind(int axis) {
        this.axis = axis;
    }

    public final float a(long vector) {
        switch (axis) {
            case 0:
                return y1.c_2.b(vector);
            case 1:
                return Math.abs(y1.c_2.c(vector));
            default:
                return Math.abs(y1.c_2.d(vector));
        }
    }

    /**
     * For axis 0, both components are divided by a(vector), so a zero from a gives infinity or
     * NaN, and the result is then combined with the scaled limit. For the other axes the chosen
     * component moves limit toward zero; for example x = -5 with limit 2 gives -3, and a zero
     * component stays 0 because signum(0) is 0.
     */
    public final long b(float limit, long vector) {
        switch (axis) {
            case 0: {
                float q = a(vector);
                return y1.c_2.e(vector,
                        y1.c_2.g(limit, oa.h0_2.i(y1.c_2.c(vector) / q, y1.c_2.d(vector) / q)));
            }
            case 1: {
                float x = y1.c_2.c(vector);
                return oa.h0_2.i(x - Math.signum(x) * limit, y1.c_2.d(vector));
            }
            default: {
                float y = y1.c_2.d(vector);
                return oa.h0_2.i(y1.c_2.c(vector), y - Math.signum(y) * limit);
            }
        }
    }
}
