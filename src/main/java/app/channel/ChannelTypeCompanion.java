package app.channel;

public final class ChannelTypeCompanion {
    /**
     * Looks up the channel type by its value; unmatched values map to GROUP.
     */
    public static ChannelType fromValue(String str) {
        // Returns the first constant in declaration order that passes the check. Otherwise it
        // returns GROUP, never null.
        for (ChannelType channelType : ChannelType.values()) {
            if (channelType.getValue().equalsIgnoreCase(str)) {
                return channelType;
            }
        }
        return ChannelType.GROUP;
    }
}
