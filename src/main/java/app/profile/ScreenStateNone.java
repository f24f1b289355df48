/*
 * Shared ScreenState value carrying no data, unlike ImageMove; compare it by reference.
 */
package app.profile;

public final class ScreenStateNone extends ScreenState {
    public static final ScreenStateNone INSTANCE = new ScreenStateNone();
}
