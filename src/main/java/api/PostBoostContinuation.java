/*
 * Carries SearchClient.postBoost across suspensions, holding an HttpResponse slot, the decoding
 * serializer and ProtoBuf instance, the value delivered on resume and the step.
 */
package api;

import io.ktor.client.statement.HttpResponse;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.protobuf.ProtoBuf;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PostBoostContinuation extends ContinuationImpl {

    public KSerializer serializer;

    public ProtoBuf.Default protoBuf;

    public HttpResponse input;

    public Object result;

    public int label;

    public PostBoostContinuation(SearchClient searchClient, Continuation completion) {
        super(completion);
        this.owner = searchClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Setting the sign bit marks a resume; the low bits keep the step, so step 2 becomes
        // -2147483646 after this line.
        label |= Integer.MIN_VALUE;
        result = obj;
        return owner.postBoost(null,this);
    }

    public final SearchClient owner;
}
