package app.profile;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateRolePreferenceContinuation extends ContinuationImpl {
    public final ProfileViewModel owner;
    public Object data;
    public Object result;
    public int label;

    public UpdateRolePreferenceContinuation(ProfileViewModel owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resume when updateRolePreference is re-entered with null and this
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return owner.updateRolePreference(null, this);
    }
}
