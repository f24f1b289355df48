/*
 * A ScreenState case that records which photo position was clicked. It compares by value through
 * equals and hashCode.
 */
package app.profile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PhotoClick extends ScreenState {
    public final int position;

    public PhotoClick(int position) {
        this.position = position;
    }

    /**
     * Equality and hash use position alone.
     */
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        // A null or a different subtype fails instanceof, so it compares unequal with no cast
        // error.
        if (!(other instanceof PhotoClick)) {
            return false;
        }
        return this.position == ((PhotoClick) other).position;
    }

    public int hashCode() {
        // Integer.hashCode is the identity, so position 0 hashes to 0 and equal positions give
        // equal hashes.
        return Integer.hashCode(this.position);
    }

    @NotNull
    public String toString() {
        // Renders as OnPhotoClick(position=N), e.g. OnPhotoClick(position=0), not the class name.
        return "OnPhotoClick(position=" + this.position + ")";
    }
}
