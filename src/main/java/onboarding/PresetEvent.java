package onboarding;

public final class PresetEvent extends OnboardingEvent {
    /**
     * These fifteen share one field-less class, so only == against these constants tells them
     * apart. instanceof cannot.
     */
    public static final PresetEvent KindA = new PresetEvent();
    public static final PresetEvent KindB = new PresetEvent();
    public static final PresetEvent KindC = new PresetEvent();
    public static final PresetEvent KindD = new PresetEvent();
    public static final PresetEvent KindE = new PresetEvent();
    public static final PresetEvent KindF = new PresetEvent();
    public static final PresetEvent KindG = new PresetEvent();
    public static final PresetEvent KindH = new PresetEvent();
    public static final PresetEvent KindI = new PresetEvent();
    public static final PresetEvent KindJ = new PresetEvent();
    public static final PresetEvent KindK = new PresetEvent();
    public static final PresetEvent KindL = new PresetEvent();
    public static final PresetEvent KindM = new PresetEvent();
    public static final PresetEvent KindN = new PresetEvent();
    public static final PresetEvent KindO = new PresetEvent();

}
