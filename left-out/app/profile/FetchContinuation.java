/*
 * Keeps ReportUserViewModel.processEvent's state across a suspension: one spilled value, the
 * result and stateLabel. invokeSuspend re-enters processEvent with this object.
 */
package app.profile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FetchContinuation extends st.c_2 {
    public Object spilledFirst;
    public Object result;
    public final ReportUserViewModel owner;
    public int stateLabel;

    public FetchContinuation(ReportUserViewModel reportUserViewModel, qt.a_2 continuation2) {
        super(continuation2);
        this.owner = reportUserViewModel;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit on stateLabel marks the re-entry as a resume.
        this.stateLabel |= Integer.MIN_VALUE;
        return this.owner.processEvent(null, this);
    }
}
