/*
 * Stateless settings effect held in one INSTANCE, compared by identity.
 */
package app.profile;

public final class ReviewPromptShown extends SettingsEffect {
    public static final ReviewPromptShown INSTANCE = new ReviewPromptShown();
}
