/*
 * Empty marker interface; MarkerImpl supplies its Finished and Left instances.
 */
package onboarding;

public interface OnboardingMarker {

}
