/*
 * Holds resume state for UserProfileViewModel.loadUserProfile, including a slot for the
 * InitializeUserProfile action. Resuming records the result, sets the sign bit of stateLabel and
 * calls loadUserProfile again with null and itself.
 */
package app.profile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ReloadContinuation extends st.c_2 {
    public Object spilledFirst;
    public InitializeUserProfile action;
    public Object result;
    public final UserProfileViewModel owner;
    public int stateLabel;

    public ReloadContinuation(UserProfileViewModel userProfileViewModel, qt.a_2 continuation2) {
        super(continuation2);
        this.owner = userProfileViewModel;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.stateLabel |= Integer.MIN_VALUE;
        return this.owner.loadUserProfile(null, this);
    }
}
