/*
 * DeclineEvent with a single shouldNavigateBack flag. Equality compares only that flag, and
 * Boolean.hashCode keeps the hash consistent with equals, so instances behave correctly as map
 * keys or in sets.
 */
package app.profile;

public final class OnPairClicked extends DeclineEvent {
    public final boolean shouldNavigateBack;

    public OnPairClicked(boolean shouldNavigateBack) {
        this.shouldNavigateBack = shouldNavigateBack;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OnPairClicked)) {
            return false;
        }
        return this.shouldNavigateBack == ((OnPairClicked) obj).shouldNavigateBack;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.shouldNavigateBack);
    }

    /**
     * A false flag prints OnPairClicked(shouldNavigateBack=false).
     */
    public final String toString() {
        return "OnPairClicked(shouldNavigateBack=" + this.shouldNavigateBack + ")";
    }
}
