/*
 * Empty abstract base; DismissAction and ResetAction extend it.
 */
package app.profile;

public abstract class ScreenAction {
}
