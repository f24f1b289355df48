/*
 * Carries NomenclatureClient.fetchDatingCompositions across suspensions: the serializer and
 * ProtoBuf instance it decodes with, an input slot, the value delivered on resume and the step
 * reached.
 */
package api;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.protobuf.ProtoBuf;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchDatingCompositionsContinuation extends ContinuationImpl {

    public KSerializer serializer;

    public ProtoBuf.Default protoBuf;

    public Object input;

    public Object result;

    public int label;

    public FetchDatingCompositionsContinuation(NomenclatureClient nomenclatureClient, Continuation completion) {
        super(completion);
        this.owner = nomenclatureClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The sign bit marks this call as a resume; the low bits keep the step, so step 1 becomes
        // -2147483647.
        label |= Integer.MIN_VALUE;
        result = obj;
        return owner.fetchDatingCompositions(this);
    }

    public final NomenclatureClient owner;
}
