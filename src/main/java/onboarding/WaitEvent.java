/*
 * Single shared wait event; it holds no data, so one Instance suffices.
 */
package onboarding;

public final class WaitEvent extends OnboardingEvent {
    public static final WaitEvent Instance = new WaitEvent();

}
