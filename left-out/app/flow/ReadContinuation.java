/*
 * Holds AppHelpers.decodeBody's state across a suspension: the channel, the decoder, the resume
 * label and the last result. Resuming calls decodeBody again with this object.
 */
package app.flow;

import io.ktor.utils.io.t_2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import reflect.TypeInfo;
import app.util4.AppHelpers;

public final class ReadContinuation extends ContinuationImpl {
    public t_2 channel;
    public TypeInfo decoder;
    public int label;
    public Object result;

    public ReadContinuation(Continuation continuation2) {
        super(continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags this call as a resume of decodeBody's own frame.
        this.label |= Integer.MIN_VALUE;
        return AppHelpers.decodeBody(null, null, null, null, this);
    }
}
