/*
 * Stateless screen intent whose shared INSTANCE is compared by identity.
 */
package app.profile;

public final class BoostDismissed extends ScreenIntent {
    public static final BoostDismissed INSTANCE = new BoostDismissed();
}
