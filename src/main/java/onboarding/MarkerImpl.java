/*
 * Two shared OnboardingMarker instances, Finished and Left, told apart only by reference.
 */
package onboarding;

public final class MarkerImpl implements OnboardingMarker {

    public static final MarkerImpl Finished = new MarkerImpl();
    public static final MarkerImpl Left = new MarkerImpl();
    
}
