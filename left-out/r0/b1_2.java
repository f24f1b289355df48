/*
 * A one-argument function whose int variant picks its behaviour; variants other than 0 and 1 fill
 * an anchor map with two float positions, keyed by Closed/Open or by false/true.
 */
package r0;

import app.compose.j3_2;
import app.compose.r2_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class b1_2 extends Lambda implements Function1 {
    /**
     * Variant chosen at construction: 6 selects the Closed/Open keys, and other values apart from
     * 0 and 1 use Boolean keys.
     */
    public final int a;
    public final float b;
    public final float c;

    public final void invoke(p2.b2_2 info) {
        switch (a) {
            case 0:
                throw null;
            case 1:
                throw null;
            default:
                throw null;
        }
    }

    @Override
    public final Object invoke(Object o) {
        switch (a) {
            case 0:
                a0.s_2.z(o);
                invoke(null);
                throw null;
            case 1:
                a0.s_2.z(o);
                invoke(null);
                throw null;
            // Both branches delegate to a, which switches on the variant again, so the argument
            // must be an r2_2 or the cast throws ClassCastException.
            case 6:
                a((r2_2) o);
                return Unit.INSTANCE;
            default:
                a((r2_2) o);
                return Unit.INSTANCE;
        }
    }

    /**
     * The variant comes last, unlike the field order: new b1_2(0f, 300f, 6) maps Closed to 0 and
     * Open to 300.
     */
    public b1_2(float f, float f1, int i) {
        super(1);
        a = i;
        b = f;
        c = f1;
    }

    /**
     * Anchor b goes to the first state and c to the second. Variant 6 uses Closed/Open; every
     * other variant uses false/true.
     */
    public final void a(r2_2 anchors) {
        int variant = this.a;
        float second = this.c;
        float first = this.b;
        switch (variant) {
            case 6:
                {
                    j3_2 closed = j3_2.Closed;
                    Float closedValue = first;
                    // Writes into anchors.a; an existing entry for the same key is replaced.
                    anchors.a.put(closed, closedValue);
                    j3_2 open = j3_2.Open;
                    Float openValue = second;
                    anchors.a.put(open, openValue);
                    return;
                }
            default:
                {
                    // The Boolean keys are shared constants, so repeated calls overwrite the same
                    // two entries instead of adding more.
                    Boolean off = Boolean.FALSE;
                    Float offValue = first;
                    anchors.a.put(off, offValue);
                    Boolean on = Boolean.TRUE;
                    Float onValue = second;
                    anchors.a.put(on, onValue);
                    return;
                }
        }
    }
}
