/*
 * Keeps the address, name, parent and step of a suspended ShowSuccessEvent.loadNamed call; when
 * resumed it records the result, marks flags and re-enters loadNamed through the stored handler.
 */
package app.messages;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NamedInputContinuation extends ContinuationImpl {
    public ShowSuccessEvent step;
    public Object value;
    public wy.Address input;
    public String name;
    public String parent;
    public int flags;
    public final ShowSuccessEvent handler;

    public NamedInputContinuation(ShowSuccessEvent handler, Continuation completion) {
        super(completion);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.flags |= 0x80000000;
        // Both leading arguments are null, so loadNamed receives only this continuation and its
        // saved fields.
        return handler.loadNamed(null, null, this);
    }

}
