/*
 * Stateless membership state with one shared INSTANCE, compared by identity.
 */
package app.profile;

public final class MembershipLoaded extends MembershipState {
    public static final MembershipLoaded INSTANCE = new MembershipLoaded();
}
