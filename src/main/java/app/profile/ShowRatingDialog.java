/*
 * Singleton ProfileSwipeEvent whose equals matches any instance of its type, with a constant
 * hashCode consistent with it.
 */
package app.profile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ShowRatingDialog extends ProfileSwipeEvent {
    @NotNull
    public static final ShowRatingDialog INSTANCE = new ShowRatingDialog();

    @Override
    public boolean equals(@Nullable Object obj) {
        // Identity check first, then a type check that also rejects null.
        if (this == obj) {
            return true;
        }
        return obj instanceof ShowRatingDialog;
    }

    @Override
    public int hashCode() {
        return -248620161;
    }

    @NotNull
    public String toString() {
        return "ShowRatingDialog";
    }
}
