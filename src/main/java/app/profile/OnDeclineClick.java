/*
 * DeclineEvent carrying one flag, shouldNavigateBack, with value-based equality. Two instances are
 * equal exactly when their flags match, and hashCode follows Boolean.hashCode, so equal instances
 * hash alike.
 */
package app.profile;

public final class OnDeclineClick extends DeclineEvent {
    public final boolean shouldNavigateBack;

    public OnDeclineClick(boolean shouldNavigateBack) {
        this.shouldNavigateBack = shouldNavigateBack;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OnDeclineClick)) {
            return false;
        }
        return this.shouldNavigateBack == ((OnDeclineClick) obj).shouldNavigateBack;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.shouldNavigateBack);
    }

    /**
     * A true flag prints as OnDeclineClick(shouldNavigateBack=true).
     */
    public final String toString() {
        return "OnDeclineClick(shouldNavigateBack=" + this.shouldNavigateBack + ")";
    }
}
