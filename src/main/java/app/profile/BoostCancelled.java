/*
 * Stateless settings effect with one shared INSTANCE, compared by identity.
 */
package app.profile;

public final class BoostCancelled extends SettingsEffect {
    public static final BoostCancelled INSTANCE = new BoostCancelled();
}
