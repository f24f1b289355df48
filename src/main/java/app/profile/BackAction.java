/*
 * Single shared stateless InvitePartnerConfirmationEvent, held in INSTANCE.
 */
package app.profile;

public final class BackAction extends InvitePartnerConfirmationEvent {
    public static final BackAction INSTANCE = new BackAction();
}
