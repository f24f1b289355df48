package app.motion;

import app.camera2.CollectionUtils;
import org.jetbrains.annotations.NotNull;
import tt.EnumEntries;

public enum Direction {

    Left,
    Right,
    Up,
    Down;

    /**
     * Built once from values(), so every getEntries call returns the same shared instance.
     */
    private static final EnumEntries $ENTRIES = CollectionUtils.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
