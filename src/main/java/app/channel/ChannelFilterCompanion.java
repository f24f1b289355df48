package app.channel;

public final class ChannelFilterCompanion {
    /**
     * Looks up the constant by its value, ignoring case; unmatched values map to ALL.
     */
    public static ChannelFilter fromValue(String str) {
        for (ChannelFilter item : ChannelFilter.values()) {
            if (item.getValue().equalsIgnoreCase(str)) {
                return item;
            }
        }
        return ChannelFilter.ALL;
    }
}
