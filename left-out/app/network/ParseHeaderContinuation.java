/*
 * Carries the suspended state of NetworkClient.parseHeader. The owner is fixed at construction.
 * Each resumption stores the incoming value in result, sets the sign bit of label, and calls
 * parseHeader on the owner with a null first argument and this continuation.
 */
package app.network;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class ParseHeaderContinuation extends ContinuationImpl {
    public NetworkClient client;
    public String key;
    public int label;
    public final NetworkClient owner;
    public Object result;

    public ParseHeaderContinuation(NetworkClient networkClient, Continuation continuation) {
        super(continuation);
        this.owner = networkClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.parseHeader(null, this);
    }
}
