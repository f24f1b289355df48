/*
 * Carries NomenclatureClient.fetchReportReasons across suspensions, keeping the serializer and
 * ProtoBuf instance for decoding, an input slot, the resumed value and the step reached.
 */
package api;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.protobuf.ProtoBuf;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchReportReasonsContinuation extends ContinuationImpl {

    public KSerializer serializer;

    public ProtoBuf.Default protoBuf;

    public Object input;

    public Object result;

    public int label;

    public FetchReportReasonsContinuation(NomenclatureClient nomenclatureClient, Continuation completion) {
        super(completion);
        this.owner = nomenclatureClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The sign bit marks a resume; the low bits keep the step, so step 2 becomes -2147483646.
        label |= Integer.MIN_VALUE;
        result = obj;
        return owner.fetchReportReasons(this);
    }

    public final NomenclatureClient owner;
}
