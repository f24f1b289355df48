/*
 * Keeps the request, cached input, mutex and result of a suspended CollectionEventSource.resolve
 * call; on resumption it sets the top bit of flags and re-enters resolve with a null argument and
 * itself.
 */
package app.messages;

import kotlinx.coroutines.sync.Mutex;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LockedResolveContinuation extends ContinuationImpl {
    public Object request;
    public Object value;
    public s9.CachedValue input;
    public Mutex lock;
    public Object result;
    public int flags;
    public final CollectionEventSource handler;

    public LockedResolveContinuation(CollectionEventSource handler, Continuation completion) {
        super(completion);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Unlike most continuations here, the resumed result goes into the result field, leaving
        // value as a separate slot.
        this.result = result;
        this.flags |= 0x80000000;
        return handler.resolve(null, this);
    }

}
