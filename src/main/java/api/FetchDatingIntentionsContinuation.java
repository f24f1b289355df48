/*
 * Carries NomenclatureClient.fetchDatingIntentions across suspensions, holding the decoding
 * serializer and ProtoBuf instance, an input slot, the resumed value and the step number.
 */
package api;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.protobuf.ProtoBuf;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchDatingIntentionsContinuation extends ContinuationImpl {

    public KSerializer serializer;

    public ProtoBuf.Default protoBuf;

    public Object input;

    public Object result;

    public int label;

    public FetchDatingIntentionsContinuation(NomenclatureClient nomenclatureClient, Continuation completion) {
        super(completion);
        this.owner = nomenclatureClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // OR-ing in Integer.MIN_VALUE flags a resume without losing the step: step 1 becomes
        // -2147483647, step 2 becomes -2147483646.
        label |= Integer.MIN_VALUE;
        result = obj;
        return owner.fetchDatingIntentions(this);
    }

    public final NomenclatureClient owner;
}
