/*
 * Stores each resume result and re-enters CollectionEventSource.loadLocked on the same handler,
 * passing this object in place of the original first argument.
 */
package app.messages;

import kotlinx.coroutines.sync.Mutex;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state for CollectionEventSource.loadLocked; holds the Mutex while suspended.
 */
public final class LockContinuation extends ContinuationImpl {
    public Object value;
    public Mutex lock;
    public CollectionEventSource step;
    public int flags;
    public final CollectionEventSource handler;

    public LockContinuation(CollectionEventSource handler, Continuation completion) {
        super(completion);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        // Sign bit set: 6 becomes 0x80000006.
        this.flags |= 0x80000000;
        // The first argument is null on every resume, so the value, lock and step fields are the
        // only link to the earlier call.
        return handler.loadLocked(null, this);
    }

}
