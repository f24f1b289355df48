/*
 * The empty base of what InvitePartnerConfirmationViewModel emits on its events flow.
 */
package app.profile;

public abstract class InvitePartnerConfirmationEvent {
}
