/*
 * Four delivery states, each paired with a lowercase string that getValue returns; a companion
 * instance is created along with the constants.
 */
package app.message;

import org.jetbrains.annotations.NotNull;

public enum DeliveryStatus {
    PENDING("pending"),
    SENT("sent"),
    FAILED("failed"),
    CANCELED("canceled");

    @NotNull
    public static final DeliveryStatusCompanion Companion = new DeliveryStatusCompanion();

    DeliveryStatus(String value) {
        this.value = value;
    }

    @NotNull
    private final String value;

    @NotNull
    public final String getValue() {
        return this.value;
    }
}
