/*
 * Immutable event carrying one boolean, isFromProfile, which the constructor sets once. Because
 * the field is final, equality and hash never change, so instances can serve as set members or map
 * keys.
 */
package app.profile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Event holding one flag. Equality and the hash both depend only on isFromProfile.
 */
public final class NavigateToSettingsScreen extends ProfileSwipeEvent {
    public final boolean isFromProfile;

    public NavigateToSettingsScreen(boolean isFromProfile) {
        this.isFromProfile = isFromProfile;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // The class is final, so instanceof admits only this exact type. A null argument also
        // fails it, so equals(null) returns false.
        if (!(obj instanceof NavigateToSettingsScreen)) {
            return false;
        }
        NavigateToSettingsScreen navigateToSettingsScreen = (NavigateToSettingsScreen) obj;
        return this.isFromProfile == navigateToSettingsScreen.isFromProfile;
    }

    /**
     * The hash follows isFromProfile alone, matching what equals compares.
     */
    @Override
    public int hashCode() {
        return Boolean.hashCode(this.isFromProfile);
    }

    @NotNull
    public String toString() {
        boolean value = this.isFromProfile;
        // For example, an instance built with true prints
        // NavigateToSettingsScreen(isFromProfile=true).
        StringBuilder sb = new StringBuilder();
        sb.append("NavigateToSettingsScreen(isFromProfile=");
        sb.append(value);
        sb.append(")");
        return sb.toString();
    }
}
