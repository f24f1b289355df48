/*
 * Immutable DealState that carries the deal-breaker checked flag, with equality and hashing based
 * on that flag alone.
 */
package app.deals;

public final class BreakCheckedState extends DealState {
    public final boolean isChecked;

    public BreakCheckedState(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Equal only to another BreakCheckedState with the same flag, so a BreakCheckedEvent holding
     * the same value is still unequal.
     */
    public final boolean equals(Object o) {
        boolean z;
        if (this != o) {
            if (o instanceof BreakCheckedState) {
                BreakCheckedState breakCheckedState = (BreakCheckedState) o;
                z = isChecked == breakCheckedState.isChecked;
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
     * For a false flag this prints OnDealBreakChecked(isChecked=false).
     */
    public final String toString() {
        return "OnDealBreakChecked(isChecked=" + isChecked + ")";
    }
}
