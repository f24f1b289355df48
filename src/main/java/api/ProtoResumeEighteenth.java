package api;

import fs.HttpResponse2;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.protobuf.ProtoBuf;
import qt.Continuation2;
import st.ContinuationImpl;

public final class ProtoResumeEighteenth extends ContinuationImpl {

    public KSerializer serializer;

    public ProtoBuf.Default protoBuf;

    public HttpResponse2 input;

    public Object result;

    public int label;

    public ProtoResumeEighteenth(AuthApi authApi, Continuation2 completion) {
        super(completion);
        this.owner = authApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // logout takes only the continuation, and the sign bit tells it this is a resume of its
        // own saved frame.
        label |= Integer.MIN_VALUE;
        result = obj;
        return owner.logout(this);
    }

    public final AuthApi owner;
}
