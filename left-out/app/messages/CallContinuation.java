/*
 * Carries the state of a suspended MeasurementReceiver.receive call; on resumption it stores the
 * result, marks flags and calls receive again with null arguments and itself.
 */
package app.messages;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CallContinuation extends ContinuationImpl {
    public Object value;
    public int flags;
    public final MeasurementReceiver handler;

    public CallContinuation(MeasurementReceiver handler, Continuation completion) {
        super(completion);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        // 0x80000000 is the int sign bit; OR-ing it in keeps any lower bits already held in flags.
        this.flags |= 0x80000000;
        return handler.receive(null, null, this);
    }

}
