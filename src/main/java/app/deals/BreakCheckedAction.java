/*
 * Immutable DealBreakAction that carries the checked state of the deal-breaker toggle, with
 * equality based on that flag alone.
 */
package app.deals;

public final class BreakCheckedAction extends DealBreakAction {
    public final boolean isChecked;

    public BreakCheckedAction(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Equal only to another BreakCheckedAction with the same flag, so two instances holding true
     * are equal and share the same Boolean.hashCode.
     */
    public final boolean equals(Object o) {
        boolean z;
        if (this != o) {
            if (o instanceof BreakCheckedAction) {
                BreakCheckedAction breakCheckedAction = (BreakCheckedAction) o;
                z = isChecked == breakCheckedAction.isChecked;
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
