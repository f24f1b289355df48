/*
 * Two field-free ToggleEvent instances that differ only by reference.
 */
package app.profile;

public final class ConfirmAction extends ToggleEvent {
    public static final ConfirmAction ConfirmChange = new ConfirmAction();
    public static final ConfirmAction CancelChange = new ConfirmAction();
}
