/*
 * Two field-less instances, ON and OFF, told apart only by identity.
 */
package app.dating.likes;

public final class ToggleAction extends ToggleEvent {
    public static final ToggleAction ON = new ToggleAction();
    public static final ToggleAction OFF = new ToggleAction();
}
