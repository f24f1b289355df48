/*
 * Singleton SettingsEffect whose equals accepts any instance of the type, paired with a fixed
 * hashCode to stay consistent.
 */
package app.profile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OnShareNymphClickedEvent extends SettingsEffect {
    @NotNull
    public static final OnShareNymphClickedEvent INSTANCE = new OnShareNymphClickedEvent();

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof OnShareNymphClickedEvent;
    }

    @Override
    public int hashCode() {
        return -1621960779;
    }

    @NotNull
    public String toString() {
        // The printed name omits the Event suffix of the class.
        return "OnShareNymphClicked";
    }
}
