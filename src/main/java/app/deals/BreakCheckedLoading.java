/*
 * Immutable DealsCommand that carries the deal-breaker checked flag, with equality defined by that
 * flag alone.
 */
package app.deals;

public final class BreakCheckedLoading extends DealsCommand {
    public final boolean isChecked;

    public BreakCheckedLoading(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Equal only to another BreakCheckedLoading with the same flag; any other type, including the
     * other BreakChecked classes, gives false.
     */
    public final boolean equals(Object o) {
        boolean z;
        if (this != o) {
            if (o instanceof BreakCheckedLoading) {
                BreakCheckedLoading breakCheckedLoading = (BreakCheckedLoading) o;
                z = isChecked == breakCheckedLoading.isChecked;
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
