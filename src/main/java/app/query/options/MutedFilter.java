/*
 * Muted-state filter values. getValue returns each constant's name in lowercase, so MUTED gives
 * "muted".
 */
package app.query.options;

import org.jetbrains.annotations.NotNull;

/*
 * Query filter for muted/unmuted members.
 */
public enum MutedFilter {

    ALL("all"),
    MUTED("muted"),
    UNMUTED("unmuted");
    @NotNull
    private final String value;
    MutedFilter(String s) {
        this.value = s;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }
}
