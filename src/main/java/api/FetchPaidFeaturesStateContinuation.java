/*
 * Carries SubscriptionProtoClient.fetchPaidFeaturesState across suspensions: the serializer and
 * ProtoBuf instance used to decode the reply, an input slot, the resumed value and the step.
 */
package api;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.protobuf.ProtoBuf;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchPaidFeaturesStateContinuation extends ContinuationImpl {

    public KSerializer serializer;

    public ProtoBuf.Default protoBuf;

    public Object input;

    public Object result;

    public int label;

    public FetchPaidFeaturesStateContinuation(SubscriptionProtoClient subscriptionProtoClient, Continuation completion) {
        super(completion);
        this.owner = subscriptionProtoClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The sign bit flags a resume while the low 31 bits keep the step number; step 1 becomes
        // -2147483647 after this line.
        label |= Integer.MIN_VALUE;
        result = obj;
        return owner.fetchPaidFeaturesState(this);
    }

    public final SubscriptionProtoClient owner;
}
