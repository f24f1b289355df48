package app.network;

import qt.a_2;
import st.c_2;

/**
 * Keeps parseHeader's state across a suspension, including the client and key.
 */
public final class ParseHeaderContinuation extends c_2 {
    public NetworkClient client;
    public String key;
    public int label;
    public final NetworkClient owner;
    public Object result;

    public ParseHeaderContinuation(NetworkClient networkClient, a_2 continuation) {
        super(continuation);
        this.owner = networkClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The first argument is null on resumption, so the call relies on this object's fields.
        return this.owner.parseHeader(null, this);
    }
}
