/*
 * Empty base type extended by ConfirmAction and ToggleAction.
 */
package app.profile;

public abstract class ToggleEvent {
}
