/*
 * Saves the step, key and input of a suspended SettleAtContinuation.resolve call; on resumption it
 * keeps the result in value, sets the flags top bit and calls resolve with a null argument.
 */
package app.messages;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResolveFieldContinuation extends ContinuationImpl {
    public Object step;
    public Object value;
    public String key;
    public ib.Input request;
    public int flags;
    public final SettleAtContinuation handler;

    public ResolveFieldContinuation(SettleAtContinuation handler, Continuation completion) {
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
