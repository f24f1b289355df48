/*
 * Immutable DealsCommandBase that carries the deal-breaker checked flag, with equality and hashing
 * defined by that flag.
 */
package app.deals;

public final class BreakCheckedToggle extends DealsCommandBase {
    public final boolean isChecked;

    public BreakCheckedToggle(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Equal only to another BreakCheckedToggle with the same flag; a different type always gives
     * false.
     */
    public final boolean equals(Object o) {
        boolean z;
        if (this != o) {
            if (o instanceof BreakCheckedToggle) {
                BreakCheckedToggle breakCheckedToggle = (BreakCheckedToggle) o;
                z = isChecked == breakCheckedToggle.isChecked;
            }
            else {
                z = false;
            }
        }
        else {
            z = true;
        }
        return z;
    }

    public final int hashCode() {
        return Boolean.hashCode(isChecked);
    }

    /**
     * For a true flag this prints OnDealBreakChecked(isChecked=true).
     */
    public final String toString() {
        return "OnDealBreakChecked(isChecked=" + isChecked + ")";
    }
}
