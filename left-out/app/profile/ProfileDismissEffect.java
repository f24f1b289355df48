package app.profile;

/**
 * Two field-less effect instances, FIRST and SECOND, told apart only by reference.
 */
public final class ProfileDismissEffect extends ProfileEffect {
    public static final ProfileDismissEffect FIRST = new ProfileDismissEffect();
    public static final ProfileDismissEffect SECOND = new ProfileDismissEffect();
}
