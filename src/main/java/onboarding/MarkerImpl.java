package onboarding;

public final class MarkerImpl implements OnboardingMarker {

    /**
     * The two instances are identical in content and differ only by identity. Compare them with
     * ==.
     */
    public static final MarkerImpl PrimaryInstance = new MarkerImpl();
    public static final MarkerImpl SecondaryInstance = new MarkerImpl();
    
}
