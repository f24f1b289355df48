/*
 * Keeps NetworkClient.fetch's client, resume label and result across a suspension. On resume it
 * calls fetch with this object.
 */
package app.network;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class FetchContinuation extends ContinuationImpl {
    public NetworkClient client;
    public int label;
    public final NetworkClient owner;
    public Object result;

    public FetchContinuation(NetworkClient networkClient, Continuation continuation) {
        super(continuation);
        this.owner = networkClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The set sign bit tells fetch that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetch(this);
    }
}
