/*
 * Shared success outcome; it carries no fields, so one Instance serves everywhere.
 */
package onboarding;

public final class OutcomeSuccess extends OutcomeBase {
    public static final OutcomeSuccess Instance = new OutcomeSuccess();

}
