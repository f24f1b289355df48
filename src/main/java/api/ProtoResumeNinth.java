package api;

import fs.HttpResponse2;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.protobuf.ProtoBuf;
import qt.Continuation2;
import st.ContinuationImpl;

public final class ProtoResumeNinth extends ContinuationImpl {

    public KSerializer serializer;

    public ProtoBuf.Default protoBuf;

    public HttpResponse2 input;

    public Object result;

    public int label;

    public ProtoResumeNinth(LikesClient likesClient, Continuation2 completion) {
        super(completion);
        this.owner = likesClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The sign bit distinguishes a resume from a first call, so postLike reuses this frame and
        // carries on at its label.
        label |= Integer.MIN_VALUE;
        result = obj;
        return owner.postLike(null,this);
    }

    public final LikesClient owner;
}
