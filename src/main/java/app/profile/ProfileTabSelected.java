/*
 * Stateless profile tab value held in one shared INSTANCE.
 */
package app.profile;

public final class ProfileTabSelected extends ProfileTab {
    public static final ProfileTabSelected INSTANCE = new ProfileTabSelected();
}
