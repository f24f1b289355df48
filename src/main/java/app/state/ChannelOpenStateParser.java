/*
 * Converts a string to a ChannelOpenState by comparing it with each state's value.
 */
package app.state;

public final class ChannelOpenStateParser {
    public static ChannelOpenState fromValue(String value) {
        for (ChannelOpenState channelOpenState : ChannelOpenState.values()) {
            if (channelOpenState.getValue$sendbird_release().equalsIgnoreCase(value)) {
                return channelOpenState;
            }
        }
        // Matching ignores case, so "OPEN" yields OPEN. Null or an unknown string such as
        // "pending" falls through to CLOSED.
        return ChannelOpenState.CLOSED;
    }
}
