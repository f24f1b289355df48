/*
 * Lists the four movement directions. getEntries returns an EnumEntries list that is built once
 * from values() and shared by all callers.
 */
package app.motion;

import org.jetbrains.annotations.NotNull;
import kotlin.enums.EnumEntries;

public enum Direction {

    Left,
    Right,
    Up,
    Down;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
