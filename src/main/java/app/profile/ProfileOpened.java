/*
 * Stateless screen event whose single INSTANCE compares equal only to itself.
 */
package app.profile;

public final class ProfileOpened extends ScreenEvent {
    public static final ProfileOpened INSTANCE = new ProfileOpened();
}
