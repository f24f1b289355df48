/*
 * ToggleEvent carrying the single enabled flag set at construction.
 */
package app.profile;

public final class ToggleAction extends ToggleEvent {
    public final boolean enabled;

    public ToggleAction(boolean enabled) {
        this.enabled = enabled;
    }
}
