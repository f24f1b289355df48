/*
 * Singleton screen intent with value-style equality. equals accepts any ShowBoostSuccess and
 * hashCode is a fixed constant, so all instances hash alike.
 */
package app.profile;

public final class ShowBoostSuccess extends ScreenIntent {
    public static final ShowBoostSuccess INSTANCE = new ShowBoostSuccess();
    @Override
    public String toString() {
        // ShowBoostSuccessEvent prints the same text, so logs alone cannot tell the two apart.
        return "ShowBoostSuccess";
    }
    @Override
    public int hashCode() {
        return -1942240821;
    }
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof ShowBoostSuccess)) {
            return false;
        } else {
            ShowBoostSuccess other = (ShowBoostSuccess) obj;
            return true;
        }
    }
}
