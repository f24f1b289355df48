/*
 * Three flexibility kinds; the static block passes values() to c_2.n0 and keeps the result in
 * $ENTRIES.
 */
package app.types;

import tt.a_2;
import app.camera.c_2;

public enum FlexibilityKind {
    INFLEXIBLE,
    FLEXIBLE_UPPER_BOUND,
    FLEXIBLE_LOWER_BOUND;
    
    private static final a_2 $ENTRIES;

    static {
        $ENTRIES = c_2.n0(values());
    }
}
