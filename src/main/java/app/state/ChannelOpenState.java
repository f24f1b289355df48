/*
 * Two channel states, each paired with a lowercase string value. Companion holds a parser that
 * maps strings back to states.
 */
package app.state;

import org.jetbrains.annotations.NotNull;

public enum ChannelOpenState {
    OPEN("open"),
    CLOSED("closed");

    @NotNull
    public static final ChannelOpenStateParser Companion = new ChannelOpenStateParser();
    @NotNull
    private final String value;

    ChannelOpenState(String str) {
        this.value = str;
    }

    @NotNull
    public final String getValue$sendbird_release() {
        return this.value;
    }
}
