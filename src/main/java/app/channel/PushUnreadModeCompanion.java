package app.channel;

public final class PushUnreadModeCompanion {
    /**
     * Looks up the constant by its value, ignoring case; unmatched values map to ALL.
     */
    public static PushUnreadMode fromValue(String str) {
        for (PushUnreadMode item : PushUnreadMode.values()) {
            if (item.getValue().equalsIgnoreCase(str)) {
                return item;
            }
        }
        return PushUnreadMode.ALL;
    }
}
