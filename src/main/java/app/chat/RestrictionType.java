/*
 * Two restriction types, each paired with a lowercase string that getValue returns; a companion
 * instance is created along with the constants.
 */
package app.chat;

import org.jetbrains.annotations.NotNull;

/**
 * ENUM de tipo de restrição.
 */
public enum RestrictionType {
    MUTED("muted"),
    BANNED("banned");

    @NotNull
    public static final RestrictionTypeCompanion Companion = new RestrictionTypeCompanion();

    RestrictionType(String value) {
        this.value = value;
    }

    @NotNull
    private final String value;

    @NotNull
    public final String getValue() {
        return this.value;
    }
}
