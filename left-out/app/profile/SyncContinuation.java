/*
 * Holds resume state for UserProfileViewModel.loadReportReasons. Resuming records the result, sets
 * the sign bit of stateLabel and calls loadReportReasons again with this object as its only
 * argument.
 */
package app.profile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SyncContinuation extends st.c_2 {
    public Object spilledFirst;
    public Object result;
    public final UserProfileViewModel owner;
    public int stateLabel;

    public SyncContinuation(UserProfileViewModel userProfileViewModel, qt.a_2 continuation2) {
        super(continuation2);
        this.owner = userProfileViewModel;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.stateLabel |= Integer.MIN_VALUE;
        return this.owner.loadReportReasons(this);
    }
}
