package api;

import fs.HttpResponse2;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.protobuf.ProtoBuf;
import qt.Continuation2;
import st.ContinuationImpl;

public final class ProtoResumeFifth extends ContinuationImpl {

    public KSerializer serializer;

    public ProtoBuf.Default protoBuf;

    public HttpResponse2 input;

    public Object result;

    public int label;

    public ProtoResumeFifth(SearchClient searchClient, Continuation2 completion) {
        super(completion);
        this.owner = searchClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The sign bit marks a resume, so postBoost reuses this frame and its fields rather than
        // allocating a new one or restarting.
        label |= Integer.MIN_VALUE;
        result = obj;
        return owner.postBoost(null,this);
    }

    public final SearchClient owner;
}
