/*
 * Immutable screen state recording a move from one position to another. Equality and hashing use
 * both positions, so two moves with swapped positions are different.
 */
package app.profile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ImageMove extends ScreenState {
    public final int fromPosition;
    public final int toPosition;

    public ImageMove(int fromPosition, int toPosition) {
        this.fromPosition = fromPosition;
        this.toPosition = toPosition;
    }

    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ImageMove)) {
            return false;
        }
        ImageMove imageMove = (ImageMove) other;
        return this.fromPosition == imageMove.fromPosition && this.toPosition == imageMove.toPosition;
    }

    public int hashCode() {
        // Integer.hashCode returns the value itself, so a move from 2 to 5 hashes to 2 * 31 + 5 =
        // 67, while 5 to 2 gives 157.
        return (Integer.hashCode(this.fromPosition) * 31) + Integer.hashCode(this.toPosition);
    }

    @NotNull
    public String toString() {
        return new StringBuilder("OnImageMove(fromPosition=").append(this.fromPosition)
                .append(", toPosition=").append(this.toPosition).append(")").toString();
    }
}
