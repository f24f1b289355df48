/*
 * Defines eight fixed ViewBase values for named screens. home is created in its field initializer
 * and the other seven in the static block, so each name holds exactly one instance.
 */
package app.profile;

public final class ScreenKind extends ViewBase {
    public static final ScreenKind home = new ScreenKind();
    public static final ScreenKind settings;
    public static final ScreenKind paywall;
    public static final ScreenKind profile;
    public static final ScreenKind onboarding;
    public static final ScreenKind legal;
    public static final ScreenKind help;
    public static final ScreenKind account;

    static {
        settings = new ScreenKind();
        paywall = new ScreenKind();
        profile = new ScreenKind();
        onboarding = new ScreenKind();
        legal = new ScreenKind();
        help = new ScreenKind();
        account = new ScreenKind();
    }
}
