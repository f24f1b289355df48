/*
 * Suspension state for UserInfoViewModel.loadUser. L$0 holds a value kept across suspension, and
 * result holds the value it resumes with.
 */
package app.profile;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StatusLoadContinuation extends ContinuationImpl {
    public Object L$0;
    public Object result;
    public int label;
    public final UserInfoViewModel this$0;

    public StatusLoadContinuation(UserInfoViewModel userInfoViewModel, Continuation continuation) {
        super(continuation);
        this.this$0 = userInfoViewModel;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells loadUser to continue from label, not begin again.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadUser(null, this);
    }
}
