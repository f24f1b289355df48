/*
 * Holds the output, request, step, sink configuration and result of a suspended
 * StateResolver.resolve call; when resumed it sets the flags top bit and calls resolve again with
 * a null argument.
 */
package app.messages;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResolveStateContinuation extends ContinuationImpl {
    public Object output;
    public Object value;
    public ib.Request request;
    public StateResolver step;
    public Config sink;
    public Object result;
    public int flags;
    public final StateResolver handler;

    public ResolveStateContinuation(StateResolver handler, Continuation completion) {
        super(completion);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The resumed result is written to result, not to value, which stays a separate slot.
        this.result = result;
        this.flags |= 0x80000000;
        return handler.resolve(null, this);
    }

}
