/*
 * Immutable ToggleEvent that carries a single boolean, isChecked, which alone decides equality,
 * hashing and the text form.
 */
package app.dating.likes;


public final class OnOpenToDateChanged extends ToggleEvent {
    public final boolean isChecked;

    public OnOpenToDateChanged(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Equal only to another OnOpenToDateChanged with the same flag, so two separate true events
     * compare equal.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OnOpenToDateChanged)) {
            return false;
        }
        return this.isChecked == ((OnOpenToDateChanged) obj).isChecked;
    }

    public final int hashCode() {
        // Hashes only the flag, which keeps hashCode consistent with equals.
        return Boolean.hashCode(this.isChecked);
    }

    public final String toString() {
        return "OnOpenToDateChanged(isChecked=" + this.isChecked + ")";
    }
}
