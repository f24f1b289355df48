/*
 * A stateless reload event, kept as one shared instance.
 */
package app.profile;

public final class ReloadAction extends InvitePartnerConfirmationEvent {
    public static final ReloadAction INSTANCE = new ReloadAction();
}
