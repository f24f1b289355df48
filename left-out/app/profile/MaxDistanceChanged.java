/*
 * Immutable profile effect carrying a distance. Two instances are equal exactly when their
 * distances match, and hashCode agrees because Integer.hashCode returns the value itself.
 */
package app.profile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MaxDistanceChanged extends ProfileEffect {
    public final int distance;

    public MaxDistanceChanged(int i) {
        this.distance = i;
    }

    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MaxDistanceChanged)) {
            return false;
        }
        return this.distance == ((MaxDistanceChanged) other).distance;
    }

    public int hashCode() {
        return Integer.hashCode(this.distance);
    }

    @NotNull
    public String toString() {
        // The prefix passed in is OnDistanceChange(distance=, not the class name.
        return com.revenuecat.purchases.c_2.h(new StringBuilder("OnDistanceChange(distance="), this.distance, ")");
    }
}
