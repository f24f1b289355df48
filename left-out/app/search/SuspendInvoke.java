/*
 * Continuation for owner.await: invokeSuspend records the result, sets label's sign bit while
 * keeping its low bits, and calls await(null, 0L, this) again with itself.
 */
package app.search;

public final class SuspendInvoke extends st.c_2 {
    public ChannelCollectionSink delegate;
    public Object result;
    public int label;
    public final ChannelCollectionSink owner;

    public SuspendInvoke(ChannelCollectionSink channelCollectionSink, qt.a_2 continuation) {
        super(continuation);
        this.owner = channelCollectionSink;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.await(null, 0L, this);
    }
}
