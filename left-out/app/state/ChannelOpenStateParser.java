package app.state;

import kotlin.text.v_2;

/**
 * Maps a stored string back to a ChannelOpenState, defaulting to CLOSED when nothing matches.
 */
public final class ChannelOpenStateParser {
    public static ChannelOpenState fromValue(String value) {
        for (ChannelOpenState channelOpenState : ChannelOpenState.values()) {
            if (v_2.o(channelOpenState.getValue$sendbird_release(), value)) {
                return channelOpenState;
            }
        }
        // Any value that matches no constant, unknown or malformed, becomes CLOSED instead of
        // failing.
        return ChannelOpenState.CLOSED;
    }
}
