/*
 * AppAction holding an int distance. It equals another OnDistanceChange only when the distances
 * match, and hashCode uses Integer.hashCode, so it agrees with equals.
 */
package app.profile;


public final class OnDistanceChange extends AppAction {
    public final int distance;

    public OnDistanceChange(int distance) {
        this.distance = distance;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OnDistanceChange)) {
            return false;
        }
        return this.distance == ((OnDistanceChange) obj).distance;
    }

    public final int hashCode() {
        return Integer.hashCode(this.distance);
    }

    /**
     * For a distance of 50 this yields OnDistanceChange(distance=50).
     */
    public final String toString() {
        return "OnDistanceChange(distance=" + this.distance + ")";
    }
}
