/*
 * Holds the suspended state of TextReader.readText between resumptions. On each resumption,
 * invokeSuspend stores the incoming value in type, sets the sign bit of pool, and calls readText
 * again with null arguments and this continuation.
 */
package app.network;

import app.support.factory.TextReader;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.nio.charset.Charset;

public final class DecodeContinuation extends ContinuationImpl {
    public Charset charset;
    public StringBuilder next;
    public int pool;
    public Object type;

    public DecodeContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.type = obj;
        this.pool |= Integer.MIN_VALUE;
        return TextReader.readText(null, null, null, this);
    }
}
