/*
 * A ScreenState case that carries the position of an image to delete. It has value equality on
 * that position and a custom toString label.
 */
package app.profile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DeleteImageClick extends ScreenState {
    public final int position;

    public DeleteImageClick(int position) {
        this.position = position;
    }

    /**
     * Equality and hash depend on position alone.
     */
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false instead of throwing.
        if (!(other instanceof DeleteImageClick)) {
            return false;
        }
        return position == ((DeleteImageClick) other).position;
    }

    public int hashCode() {
        // Integer.hashCode returns the value itself, so position 3 hashes to 3. Equal positions
        // therefore always hash alike.
        return Integer.hashCode(this.position);
    }

    @NotNull
    public String toString() {
        // Renders as OnDeleteImage(position=N), e.g. OnDeleteImage(position=3), not the class
        // name.
        return "OnDeleteImage(position=" + this.position + ")";
    }
}
