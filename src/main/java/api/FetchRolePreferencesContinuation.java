/*
 * Carries NomenclatureClient.fetchRolePreferences across suspensions: the decoding serializer and
 * ProtoBuf instance, an input slot, the value handed in on resume and the step.
 */
package api;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.protobuf.ProtoBuf;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchRolePreferencesContinuation extends ContinuationImpl {

    public KSerializer serializer;

    public ProtoBuf.Default protoBuf;

    public Object input;

    public Object result;

    public int label;

    public FetchRolePreferencesContinuation(NomenclatureClient nomenclatureClient, Continuation completion) {
        super(completion);
        this.owner = nomenclatureClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Setting the sign bit flags a resume while the lower bits keep the step, so step 1
        // becomes -2147483647.
        label |= Integer.MIN_VALUE;
        result = obj;
        return owner.fetchRolePreferences(this);
    }

    public final NomenclatureClient owner;
}
