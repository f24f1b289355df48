/*
 * Continuation for CollectionEventSource.load: each resume stores the result in value, sets the
 * sign bit of flags and calls load again on the same handler, with only this object as its
 * argument.
 */
package app.messages;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resumes CollectionEventSource.load, which takes only this object.
 */
public final class ValueContinuation extends ContinuationImpl {
    public Object value;
    public int flags;
    public final CollectionEventSource handler;

    public ValueContinuation(CollectionEventSource handler, Continuation completion) {
        super(completion);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        // Idempotent OR of the sign bit.
        this.flags |= 0x80000000;
        return handler.load(this);
    }

}
