/*
 * Single shared skip event; it carries no data, so Instance is enough.
 */
package onboarding;

public final class SkipEvent extends OnboardingEvent {
    public static final SkipEvent Instance = new SkipEvent();

}
