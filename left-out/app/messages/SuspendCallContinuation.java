/*
 * Keeps the step of a suspended SettleAtContinuation.call; resuming stores the result in value,
 * sets the top bit of flags and calls call on the handler with this continuation only.
 */
package app.messages;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendCallContinuation extends ContinuationImpl {
    public SettleAtContinuation step;
    public Object value;
    public int flags;
    public final SettleAtContinuation handler;

    public SuspendCallContinuation(SettleAtContinuation handler, Continuation completion) {
        super(completion);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.flags |= 0x80000000;
        return handler.call(this);
    }

}
