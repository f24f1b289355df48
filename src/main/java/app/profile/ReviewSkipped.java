/*
 * Stateless settings effect singleton whose equality is identity with INSTANCE.
 */
package app.profile;

public final class ReviewSkipped extends SettingsEffect {
    public static final ReviewSkipped INSTANCE = new ReviewSkipped();
}
