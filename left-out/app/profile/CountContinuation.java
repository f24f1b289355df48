/*
 * Holds resume state for ProfileViewModel.removePartner. On resume it saves the result, sets the
 * top bit of stateLabel and calls removePartner again with itself.
 */
package app.profile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CountContinuation extends st.c_2 {
    public Object spilledFirst;
    public Object result;
    public final ProfileViewModel owner;
    public int stateLabel;

    public CountContinuation(ProfileViewModel profileViewModel, qt.a_2 continuation2) {
        super(continuation2);
        this.owner = profileViewModel;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE keeps the low bits: label 1 becomes -2147483647.
        this.stateLabel |= Integer.MIN_VALUE;
        return this.owner.removePartner(this);
    }
}
