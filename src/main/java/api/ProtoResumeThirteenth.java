package api;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.protobuf.ProtoBuf;
import qt.Continuation2;
import st.ContinuationImpl;

public final class ProtoResumeThirteenth extends ContinuationImpl {

    public KSerializer serializer;

    public ProtoBuf.Default protoBuf;

    public Object input;

    public Object result;

    public int label;

    public ProtoResumeThirteenth(NomenclatureClient nomenclatureClient, Continuation2 completion) {
        super(completion);
        this.owner = nomenclatureClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The sign bit marks a resume, so fetchDatingCompositions continues from the saved label
        // using this frame instead of starting fresh.
        label |= Integer.MIN_VALUE;
        result = obj;
        return owner.fetchDatingCompositions(this);
    }

    public final NomenclatureClient owner;
}
