package app.channel;

public final class PushTriggerOptionCompanion {
    /**
     * Looks up the constant by its value, ignoring case; unmatched values map to DEFAULT.
     */
    public static PushTriggerOption fromValue(String str) {
        for (PushTriggerOption item : PushTriggerOption.values()) {
            if (item.getValue().equalsIgnoreCase(str)) {
                return item;
            }
        }
        return PushTriggerOption.DEFAULT;
    }
}
