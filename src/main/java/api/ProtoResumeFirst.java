package api;

import fs.HttpResponse2;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.protobuf.ProtoBuf;
import qt.Continuation2;
import st.ContinuationImpl;

public final class ProtoResumeFirst extends ContinuationImpl {

    public KSerializer serializer;

    public ProtoBuf.Default protoBuf;

    public HttpResponse2 input;

    public Object result;

    public int label;

    public ProtoResumeFirst(LikesClient likesClient, Continuation2 completion) {
        super(completion);
        this.owner = likesClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Setting the sign bit flags a resume, so postDislikes reuses this frame and continues
        // from its saved label rather than starting fresh.
        label |= Integer.MIN_VALUE;
        result = obj;
        return owner.postDislikes(null,this);
    }

    public final LikesClient owner;
}
