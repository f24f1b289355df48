/*
 * ProfileSwipeEvent holding one flag, isPayingUser. equals accepts only another UndoProfileSwipe
 * with the same flag, and hashCode uses Boolean.hashCode, so equal events hash the same.
 */
package app.profile;


public final class UndoProfileSwipe extends ProfileSwipeEvent {
    public final boolean isPayingUser;

    public UndoProfileSwipe(boolean isPayingUser) {
        this.isPayingUser = isPayingUser;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UndoProfileSwipe)) {
            return false;
        }
        UndoProfileSwipe that = (UndoProfileSwipe) other;
        return this.isPayingUser == that.isPayingUser;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.isPayingUser);
    }

    /**
     * A true flag gives UndoProfileSwipe(isPayingUser=true).
     */
    public final String toString() {
        return "UndoProfileSwipe(isPayingUser=" + this.isPayingUser + ")";
    }
}
