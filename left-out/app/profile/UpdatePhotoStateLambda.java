/*
 * Coroutine step that takes a user and places it in the invite-partner confirmation state held by
 * the view model. create stores the argument in payload on a fresh instance, and invokeSuspend
 * casts it to User2 and swaps in a state copy through a compareAndSet retry loop.
 */
package app.profile;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UpdatePhotoStateLambda extends st.i_2 implements Function2 {
    public final InvitePartnerConfirmationViewModel viewModel;

    public UpdatePhotoStateLambda(InvitePartnerConfirmationViewModel invitePartnerConfirmationViewModel, qt.a_2 continuation2) {
        super(2, continuation2);
        this.viewModel = invitePartnerConfirmationViewModel;
    }

    @NotNull
    @Override
    public final qt.a_2 create(Object obj, qt.a_2 continuation2) {
        UpdatePhotoStateLambda updatePhotoStateLambda = new UpdatePhotoStateLambda(this.viewModel,
                continuation2);
        updatePhotoStateLambda.payload = obj;
        return updatePhotoStateLambda;
    }

    @Override


    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
      rt.a_2 single = rt.a_2.COROUTINE_SUSPENDED;
        lt.o_2.b(result);
        app.dating.User2 user = (app.dating.User2) this.payload;
        // The loop condition never fails; it ends only by returning once compareAndSet accepts the
        // copy, and it re-reads the state after each lost race.
        do {
            MutableStateFlow stateFlow = this.viewModel.mutableState;
            Object value = stateFlow.getValue();
            InvitePartnerConfirmationState invitePartnerConfirmationState = (InvitePartnerConfirmationState) value;
            // user is the one real input, passed second; the nulls, false and trailing int go to
            // copy$default unchanged.
            InvitePartnerConfirmationState copy$default = InvitePartnerConfirmationState.copy$default(invitePartnerConfirmationState,
                null,
                user,
                null,
                false,
                13);
            if (stateFlow.compareAndSet(value, copy$default)) {
                return Unit.INSTANCE;
            }
        } while (1 == 1);
    }

    @Override

    public final Object invoke(Object object, Object object2) {
        return ((UpdatePhotoStateLambda) create(object,(qt.a_2) object2)).invokeSuspend(Unit.INSTANCE);
    }

    public Object payload;
}
