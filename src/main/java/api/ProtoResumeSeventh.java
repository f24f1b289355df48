package api;

import fs.HttpResponse2;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.protobuf.ProtoBuf;
import qt.Continuation2;
import st.ContinuationImpl;

public final class ProtoResumeSeventh extends ContinuationImpl {

    public KSerializer serializer;

    public ProtoBuf.Default protoBuf;

    public HttpResponse2 input;

    public Object result;

    public int label;

    public ProtoResumeSeventh(SearchClient searchClient, Continuation2 completion) {
        super(completion);
        this.owner = searchClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The sign bit tells updateSearchSettings this is a resume, so it continues from the
        // stored label rather than starting again.
        label |= Integer.MIN_VALUE;
        result = obj;
        return owner.updateSearchSettings(null,this);
    }

    public final SearchClient owner;
}
