/*
 * Stateless screen intent with a single shared INSTANCE, compared by identity.
 */
package app.profile;

public final class BoostConfirmed extends ScreenIntent {
    public static final BoostConfirmed INSTANCE = new BoostConfirmed();
}
