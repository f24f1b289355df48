/*
 * Saves the options, key, message collection and step of a suspended
 * ShowSuccessEvent.loadWithOptions call; resuming stores the result in value, sets the top bit of
 * flags and calls loadWithOptions again.
 */
package app.messages;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OptionsInputContinuation extends ContinuationImpl {
    public Object value;
    public y7.Options options;
    public String key;
    public ShowSuccessEvent step;
    public MessageCollection input;
    public int flags;
    public final ShowSuccessEvent handler;

    public OptionsInputContinuation(ShowSuccessEvent handler, Continuation completion) {
        super(completion);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.flags |= 0x80000000;
        // All three leading arguments are passed as null; only this continuation carries the saved
        // options, key and input.
        return handler.loadWithOptions(null, null, null, this);
    }

}
