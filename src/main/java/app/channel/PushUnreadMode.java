/*
 * Enumerates four push unread modes, each paired with the lowercase string that getValue returns,
 * and exposes a shared Companion instance for lookups.
 */
package app.channel;

import org.jetbrains.annotations.NotNull;

public enum PushUnreadMode {
    ALL("all"),
    UNREAD_MESSAGE_COUNT_ONLY("unread_message_count_only"),
    UNREAD_MENTION_COUNT_ONLY("unread_mention_count_only"),
    OFF("off");
    
    @NotNull
    public static final PushUnreadModeCompanion Companion = new PushUnreadModeCompanion();
    @NotNull
    private final String value;

    private PushUnreadMode(String str) {
        this.value = str;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }
}
