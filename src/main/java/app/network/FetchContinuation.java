package app.network;

import qt.a_2;
import st.c_2;

/**
 * Keeps fetch's state across a suspension, with result and label set on resumption.
 */
public final class FetchContinuation extends c_2 {
    public NetworkClient client;
    public int label;
    public final NetworkClient owner;
    public Object result;

    public FetchContinuation(NetworkClient networkClient, a_2 continuation) {
        super(continuation);
        this.owner = networkClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set; the lower bits of label stay as they were.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetch(this);
    }
}
