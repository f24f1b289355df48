/*
 * Keeps the request, list item and step of a suspended CollectionEvent.resolveOptions call;
 * resuming stores the result in value, sets the flags top bit and re-enters resolveOptions on the
 * handler.
 */
package app.messages;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OptionsResolveContinuation extends ContinuationImpl {
    public CollectionEvent step;
    public Object request;
    public Object value;
    public ListItem options;
    public int flags;
    public final CollectionEvent handler;

    public OptionsResolveContinuation(CollectionEvent handler, Continuation completion) {
        super(completion);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.flags |= 0x80000000;
        return handler.resolveOptions(null, this);
    }

}
