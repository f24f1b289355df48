package app.message;

public final class DeliveryStatusCompanion {
    /**
     * Looks up the constant by its value, ignoring case; unmatched values give null.
     */
    public static DeliveryStatus fromValue(String str) {
        for (DeliveryStatus item : DeliveryStatus.values()) {
            if (item.getValue().equalsIgnoreCase(str)) {
                return item;
            }
        }
        return null;
    }
}
