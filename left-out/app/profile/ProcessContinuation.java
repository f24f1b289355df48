/*
 * Holds resume state for MatchingViewModel.dislikeUser. Resuming saves the result, sets bit 31 of
 * stateLabel and calls dislikeUser again with null and itself, so only this object carries data
 * into that call.
 */
package app.profile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ProcessContinuation extends st.c_2 {
    public Object spilledFirst;
    public Object result;
    public final MatchingViewModel owner;
    public int stateLabel;

    public ProcessContinuation(MatchingViewModel matchingViewModel, qt.a_2 continuation2) {
        super(continuation2);
        this.owner = matchingViewModel;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.stateLabel |= Integer.MIN_VALUE;
        return this.owner.dislikeUser(null, this);
    }
}
