/*
 * Holds resume state for MatchingViewModel.handleLikeResult, with slots for three spilled values
 * and a LikeResult. Resuming stores the result, flags stateLabel and re-enters handleLikeResult
 * with null, false and this object.
 */
package app.profile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DeleteContinuation extends st.c_2 {
    public Object spilledFirst;
    public Object spilledSecond;
    public Object spilledThird;
    public LikeResult likeResult;
    public Object result;
    public final MatchingViewModel owner;
    public int stateLabel;

    public DeleteContinuation(MatchingViewModel matchingViewModel, qt.a_2 continuation2) {
        super(continuation2);
        this.owner = matchingViewModel;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting bit 31 leaves the lower bits intact, so label 2 becomes -2147483646.
        this.stateLabel |= Integer.MIN_VALUE;
        return this.owner.handleLikeResult(null, false, this);
    }
}
