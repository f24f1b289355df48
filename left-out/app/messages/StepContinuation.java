/*
 * Keeps BaseRolePreferenceEvent.nextStep's suspended state: each resume records the result in
 * value, sets the sign bit of flags and calls nextStep again on the same handler.
 */
package app.messages;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resumes BaseRolePreferenceEvent.nextStep, which takes only this object.
 */
public final class StepContinuation extends ContinuationImpl {
    /**
     * Unlike handler, this field is not final and can be reassigned while suspended.
     */
    public BaseRolePreferenceEvent step;
    public Object value;
    public int flags;
    public final BaseRolePreferenceEvent handler;

    public StepContinuation(BaseRolePreferenceEvent handler, Continuation completion) {
        super(completion);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        // Sign bit set: 5 becomes 0x80000005.
        this.flags |= 0x80000000;
        return handler.nextStep(this);
    }

}
