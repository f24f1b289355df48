/*
 * Event carrying one boolean, which is fixed at construction and read through getEnabled.
 */
package onboarding;

public final class ToggleEvent extends OnboardingEvent {
    public final boolean enabled;

    public ToggleEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

}
