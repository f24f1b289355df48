package app.chat;

public final class RestrictionTypeCompanion {
    /**
     * Looks up the constant by its value, ignoring case; unmatched values give null.
     */
    public static RestrictionType fromValue(String str) {
        for (RestrictionType item : RestrictionType.values()) {
            if (item.getValue().equalsIgnoreCase(str)) {
                return item;
            }
        }
        return null;
    }
}
