/*
 * Enumerates five channel filter choices, each paired with the lowercase string that getValue
 * returns, and exposes a shared Companion instance.
 */
package app.channel;

import org.jetbrains.annotations.NotNull;

public enum ChannelFilter {
    ALL("all"),
    SUPER_CHANNEL_ONLY("super"),
    BROADCAST_CHANNEL_ONLY("broadcast_only"),
    EXCLUSIVE_CHANNEL_ONLY("exclusive_only"),
    NONSUPER_CHANNEL_ONLY("nonsuper");
    
    @NotNull
    public static final ChannelFilterCompanion Companion = new ChannelFilterCompanion();
    @NotNull
    private final String value;

    private ChannelFilter(String str) {
        this.value = str;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }
}
