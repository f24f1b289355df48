/*
 * Three stability levels; the static block stores them as a Kotlin EnumEntries list in $ENTRIES.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StabilityLevel {
    STABLE,
    FIR_UNSTABLE,
    IR_UNSTABLE;

    private static final EnumEntries<StabilityLevel> $ENTRIES;

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }
}
