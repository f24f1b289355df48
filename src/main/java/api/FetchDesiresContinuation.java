/*
 * Holds the suspended state of NomenclatureClient.fetchDesires: serializer and ProtoBuf kept for
 * decoding, an input slot, the resumed value and the step counter.
 */
package api;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.protobuf.ProtoBuf;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchDesiresContinuation extends ContinuationImpl {

    public KSerializer serializer;

    public ProtoBuf.Default protoBuf;

    public Object input;

    public Object result;

    public int label;

    public FetchDesiresContinuation(NomenclatureClient nomenclatureClient, Continuation completion) {
        super(completion);
        this.owner = nomenclatureClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The sign bit tells the owner's method this is a resume; the lower bits still hold the
        // step, so step 1 reads -2147483647.
        label |= Integer.MIN_VALUE;
        result = obj;
        return owner.fetchDesires(this);
    }

    public final NomenclatureClient owner;
}
