/*
 * Models a PhotoEffect that carries a single flag, wasReported; equality, hashing and the text
 * form all depend on that flag alone.
 */
package app.profile;

public final class GoBack extends PhotoEffect {
    public final boolean wasReported;

    public GoBack(boolean wasReported) {
        this.wasReported = wasReported;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof GoBack) && this.wasReported == ((GoBack) obj).wasReported;
    }

    public final int hashCode() {
        // Equal values share a hash because Boolean.hashCode depends only on the flag.
        return Boolean.hashCode(this.wasReported);
    }

    public final String toString() {
        return "GoBack(wasReported=" + this.wasReported + ")";
    }
}
