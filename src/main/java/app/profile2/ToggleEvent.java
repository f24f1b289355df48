package app.profile2;

/**
 * Supertype of ToggleAction and ConfirmAction. It declares no members.
 */
public abstract class ToggleEvent {
}
