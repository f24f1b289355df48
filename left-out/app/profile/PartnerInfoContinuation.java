/*
 * Holds the state of a suspended InvitePartnerConfirmationViewModel.loadPartnerInfo call. On
 * resumption it stores the result in result rather than data, sets the sign bit of labelBits, and
 * calls loadPartnerInfo with null and itself.
 */
package app.profile;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PartnerInfoContinuation extends ContinuationImpl {
    public Object data;
    public Object result;
    public int labelBits;
    public final InvitePartnerConfirmationViewModel host;

    public PartnerInfoContinuation(InvitePartnerConfirmationViewModel invitePartnerConfirmationViewModel, Continuation continuation) {
        super(continuation);
        this.host = invitePartnerConfirmationViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.host.loadPartnerInfo(null, this);
    }
}
