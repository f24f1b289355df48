/*
 * Empty abstract base that the preset, skip, tap, toggle, wait and release events extend.
 */
package onboarding;

public abstract class OnboardingEvent {

}
