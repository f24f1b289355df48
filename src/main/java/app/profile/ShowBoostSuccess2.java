/*
 * Singleton ProfileSwipeEvent; equals accepts any instance of the type and the fixed hashCode
 * stays consistent with that.
 */
package app.profile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ShowBoostSuccess2 extends ProfileSwipeEvent {
    @NotNull
    public static final ShowBoostSuccess2 INSTANCE = new ShowBoostSuccess2();

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof ShowBoostSuccess2;
    }

    @Override
    public int hashCode() {
        return 1080496410;
    }

    @NotNull
    public String toString() {
        // Printed name drops the 2 suffix of the class.
        return "ShowBoostSuccess";
    }
}
