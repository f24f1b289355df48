/*
 * Carries SubscriptionProtoClient.fetchUser across suspensions: an HttpResponse slot, the
 * serializer and ProtoBuf instance used for decoding, the resumed value and the step number.
 */
package api;

import io.ktor.client.statement.HttpResponse;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.protobuf.ProtoBuf;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchUserContinuation extends ContinuationImpl {

    public KSerializer serializer;

    public ProtoBuf.Default protoBuf;

    public HttpResponse input;

    public Object result;

    public int label;

    public FetchUserContinuation(SubscriptionProtoClient subscriptionProtoClient, Continuation completion) {
        super(completion);
        this.owner = subscriptionProtoClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // OR-ing in Integer.MIN_VALUE flags a resume and keeps the step in the low bits, so step 2
        // becomes -2147483646.
        label |= Integer.MIN_VALUE;
        result = obj;
        return owner.fetchUser(this);
    }

    public final SubscriptionProtoClient owner;
}
