/*
 * Carries NomenclatureClient.fetchRelationshipStyles across suspensions, holding the decoding
 * serializer and ProtoBuf instance, an input slot, the value delivered on resume and the step.
 */
package api;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.protobuf.ProtoBuf;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchRelationshipStylesContinuation extends ContinuationImpl {

    public KSerializer serializer;

    public ProtoBuf.Default protoBuf;

    public Object input;

    public Object result;

    public int label;

    public FetchRelationshipStylesContinuation(NomenclatureClient nomenclatureClient, Continuation completion) {
        super(completion);
        this.owner = nomenclatureClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Flags a resume by setting the sign bit; the step stays in the low bits, so step 1
        // becomes -2147483647.
        label |= Integer.MIN_VALUE;
        result = obj;
        return owner.fetchRelationshipStyles(this);
    }

    public final NomenclatureClient owner;
}
