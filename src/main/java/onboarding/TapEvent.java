/*
 * Event with no data and no shared instance; new ones differ by reference.
 */
package onboarding;

public final class TapEvent extends OnboardingEvent {
}
