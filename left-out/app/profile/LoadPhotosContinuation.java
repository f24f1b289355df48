/*
 * Holds resume state for InvitePartnerConfirmationViewModel.confirmPartner, with two object slots
 * and a boolean. Resuming saves the result, sets the sign bit of stateLabel and calls
 * confirmPartner again with false and itself.
 */
package app.profile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LoadPhotosContinuation extends st.c_2 {
    public Object spilledFirst;
    public Object spilledSecond;
    public boolean flag;
    public Object result;
    public final InvitePartnerConfirmationViewModel owner;
    public int stateLabel;

    public LoadPhotosContinuation(InvitePartnerConfirmationViewModel invitePartnerConfirmationViewModel, qt.a_2 continuation2) {
        super(continuation2);
        this.owner = invitePartnerConfirmationViewModel;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The OR is idempotent: a label that is already negative stays unchanged.
        this.stateLabel |= Integer.MIN_VALUE;
        return this.owner.confirmPartner(false, this);
    }
}
