/*
 * Holds a suspended SettleAtContinuation.validate call; on resumption it records the result in
 * value, sets the top bit of flags and calls validate again with a null first argument.
 */
package app.messages;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ValidateContinuation extends ContinuationImpl {
    public Object value;
    public int flags;
    public final SettleAtContinuation handler;

    public ValidateContinuation(SettleAtContinuation handler, Continuation completion) {
        super(completion);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.flags |= 0x80000000;
        return handler.validate(null, this);
    }

}
