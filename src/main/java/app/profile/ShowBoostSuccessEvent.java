/*
 * Singleton screen model whose equals holds for any ShowBoostSuccessEvent and whose hashCode is
 * constant, which keeps the two consistent.
 */
package app.profile;

public final class ShowBoostSuccessEvent extends ScreenModel {
    public static final ShowBoostSuccessEvent INSTANCE = new ShowBoostSuccessEvent();
    @Override
    public String toString() {
        // Shares its text with ShowBoostSuccess, although the two are never equal to each other.
        return "ShowBoostSuccess";
    }
    @Override
    public int hashCode() {
        return 1857216197;
    }
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof ShowBoostSuccessEvent)) {
            return false;
        } else {
            ShowBoostSuccessEvent other = (ShowBoostSuccessEvent) obj;
            return true;
        }
    }
}
