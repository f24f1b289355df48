/*
 * Holds the name and result of a suspended CollectionEvent.resolveName call; resuming stores the
 * result in value, sets the top bit of flags and calls resolveName again with a null argument.
 */
package app.messages;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NameResolveContinuation extends ContinuationImpl {
    public Object value;
    public String name;
    public int flags;
    public final CollectionEvent handler;

    public NameResolveContinuation(CollectionEvent handler, Continuation completion) {
        super(completion);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.flags |= 0x80000000;
        return handler.resolveName(null, this);
    }

}
