package app.channel;

public final class MessageTypeFilterCompanion {
    /**
     * Looks up the filter by its value; unmatched values map to ALL.
     */
    public static MessageTypeFilter fromValue(String str) {
        for (MessageTypeFilter filter : MessageTypeFilter.values()) {
            if (filter.getValue().equalsIgnoreCase(str)) {
                return filter;
            }
        }
        return MessageTypeFilter.ALL;
    }
}
