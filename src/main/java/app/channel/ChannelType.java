/*
 * Lists three channel kinds with their string values. ChannelTypeCompanion.fromValue matches these
 * values ignoring case and falls back to GROUP when nothing matches.
 */
package app.channel;

import org.jetbrains.annotations.NotNull;

public enum ChannelType {
    OPEN("open"),
    GROUP("group"),
    FEED("feed");
    
    @NotNull
    public static final ChannelTypeCompanion Companion = new ChannelTypeCompanion();
    /** Every channel type, the services a LOGI session opens. */
    @NotNull
    public static final java.util.List<ChannelType> all = java.util.Arrays.asList(values());
    @NotNull
    private final String value;

    private ChannelType(String str) {
        this.value = str;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }
}
