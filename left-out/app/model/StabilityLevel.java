package app.model;

import tt.a_2;
import app.camera2.c_2;

/**
 * values() follows declaration order, so reordering constants changes their ordinals.
 */
public enum StabilityLevel {
    STABLE,
    FIR_UNSTABLE,
    IR_UNSTABLE;

    private static final a_2 $ENTRIES;

    static {
        $ENTRIES = c_2.n0(values());
    }
}
