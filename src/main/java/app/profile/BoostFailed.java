/*
 * Stateless settings effect exposing one shared INSTANCE, equal only to itself.
 */
package app.profile;

public final class BoostFailed extends SettingsEffect {
    public static final BoostFailed INSTANCE = new BoostFailed();
}
