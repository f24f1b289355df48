/*
 * Fixed set of onboarding events that carry no data, each held as a shared constant; because the
 * class has no fields, the constants are told apart only by reference.
 */
package onboarding;

public final class PresetEvent extends OnboardingEvent {
    /**
     * The class keeps the default public constructor, so a newly built PresetEvent would match
     * none of these constants when compared by reference.
     */
    public static final PresetEvent NextClicked = new PresetEvent();
    public static final PresetEvent FinishClicked = new PresetEvent();
    public static final PresetEvent ResendCodeClicked = new PresetEvent();
    public static final PresetEvent LocationPermissionAccepted = new PresetEvent();
    public static final PresetEvent LocationPermissionDenied = new PresetEvent();
    public static final PresetEvent LocationPermissionShown = new PresetEvent();
    public static final PresetEvent BirthdayConfirmationShown = new PresetEvent();
    public static final PresetEvent BirthdayConfirmationDismissed = new PresetEvent();
    public static final PresetEvent GenderConfirmationShown = new PresetEvent();
    public static final PresetEvent GenderConfirmationDismissed = new PresetEvent();
    public static final PresetEvent ShareClicked = new PresetEvent();
    public static final PresetEvent ReportBugClicked = new PresetEvent();
    public static final PresetEvent CaptchaClosed = new PresetEvent();
    public static final PresetEvent SmsSelected = new PresetEvent();
    public static final PresetEvent WhatsAppSelected = new PresetEvent();

}
