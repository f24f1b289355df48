/*
 * Immutable DealEvent that carries the deal-breaker checked flag, with equality and hashing based
 * on that flag alone.
 */
package app.deals;

public final class BreakCheckedEvent extends DealEvent {
    public final boolean isChecked;

    public BreakCheckedEvent(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BreakCheckedEvent)) {
            return false;
        }
        // Two events compare equal exactly when both hold the same isChecked value.
        return this.isChecked == ((BreakCheckedEvent) obj).isChecked;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.isChecked);
    }

    /**
     * For a false flag this prints OnDealBreakChecked(isChecked=false).
     */
    public final String toString() {
        return "OnDealBreakChecked(isChecked=" + this.isChecked + ")";
    }
}
