/*
 * Navigation event saying whether settings was opened from the profile. equals and hashCode depend
 * only on that flag, so two events with the same flag are interchangeable as map keys.
 */
package app.profile;

public final class NavigateToSettings extends NavigationEvent {
    public final boolean isFromProfile;

    public NavigateToSettings(boolean isFromProfile) {
        this.isFromProfile = isFromProfile;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof NavigateToSettings)) {
            return false;
        } else {
            NavigateToSettings other = (NavigateToSettings) obj;
            return this.isFromProfile == other.isFromProfile;
        }
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(this.isFromProfile);
    }

    @Override
    public String toString() {
        // The text reads OnNavigateToSettingsScreen rather than the class name.
        return "OnNavigateToSettingsScreen(isFromProfile=" + this.isFromProfile + ")";
    }
}
