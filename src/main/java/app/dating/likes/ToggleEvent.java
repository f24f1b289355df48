/*
 * Empty abstract base shared by ToggleAction and OnOpenToDateChanged.
 */
package app.dating.likes;

public abstract class ToggleEvent {
}
