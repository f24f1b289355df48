/*
 * Keeps the request and step of a suspended BaseRolePreferenceEvent.resolve call; resuming stores
 * the result in value, sets the top bit of flags and re-enters resolve on the stored handler.
 */
package app.messages;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResolveRequestContinuation extends ContinuationImpl {
    public BaseRolePreferenceEvent step;
    public Object value;
    public Object request;
    public int flags;
    public final BaseRolePreferenceEvent handler;

    public ResolveRequestContinuation(BaseRolePreferenceEvent handler, Continuation completion) {
        super(completion);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.flags |= 0x80000000;
        return handler.resolve(null, this);
    }

}
