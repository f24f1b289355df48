/*
 * Holds the step of a suspended CollectionEvent.step call; on resumption it stores the result in
 * value, sets the top bit of flags and calls the static step method.
 */
package app.messages;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepResolveContinuation extends ContinuationImpl {
    public CollectionEvent step;
    public Object value;
    public int flags;
    public final CollectionEvent handler;

    public StepResolveContinuation(CollectionEvent handler, Continuation completion) {
        super(completion);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.flags |= 0x80000000;
        // The handler is passed explicitly here, since step is static and takes no receiver.
        return CollectionEvent.step(this.handler, this);
    }

}
