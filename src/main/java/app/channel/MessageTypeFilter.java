/*
 * Maps each message type filter to the code string that getValue returns.
 */
package app.channel;

import org.jetbrains.annotations.NotNull;

public enum MessageTypeFilter {
    ALL(""),
    /**
     * USER, FILE and ADMIN each carry a four-letter code.
     */
    USER("MESG"),
    FILE("FILE"),
    ADMIN("ADMM");
    
    @NotNull
    public static final MessageTypeFilterCompanion Companion = new MessageTypeFilterCompanion();
    @NotNull
    private final String value;

    private MessageTypeFilter(String str) {
        this.value = str;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }
}
