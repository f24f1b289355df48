/*
 * Resumes CollectionEvent.readInput after each suspension and lets whatever it throws escape
 * unwrapped.
 */
package app.messages;

import java.io.IOException;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state for CollectionEvent.readInput; an IOException from it passes straight through.
 */
public final class ReadInputContinuation extends ContinuationImpl {
    public Object value;
    public y9.InputSource input;
    public CollectionEvent step;
    public ListItem options;
    public int flags;
    public final CollectionEvent handler;

    public ReadInputContinuation(CollectionEvent handler, Continuation completion) {
        super(completion);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        // Only bit 31 changes.
        this.flags |= 0x80000000;
        try {
            return handler.readInput(null, this);
        } catch (Exception e) {
            // rethrow never returns normally; throwing its result only gives the expression a
            // RuntimeException type, so invokeSuspend needs no throws clause for checked
            // exceptions.
            throw ReadInputContinuation.<RuntimeException>rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable t) throws E {
        // E is erased at run time, so this cast checks nothing and the original exception object
        // is thrown unchanged, with no wrapper.
        throw (E) t;
    }

}
