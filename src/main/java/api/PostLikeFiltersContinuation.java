/*
 * Carries LikesClient.postLikeFilters across suspensions, holding an HttpResponse slot, the
 * serializer and ProtoBuf instance used for decoding, the resumed value and the step counter.
 */
package api;

import io.ktor.client.statement.HttpResponse;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.protobuf.ProtoBuf;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PostLikeFiltersContinuation extends ContinuationImpl {

    public KSerializer serializer;

    public ProtoBuf.Default protoBuf;

    public HttpResponse input;

    public Object result;

    public int label;

    public PostLikeFiltersContinuation(LikesClient likesClient, Continuation completion) {
        super(completion);
        this.owner = likesClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Setting the sign bit marks this call as a resume; the step stays in the low bits, so
        // step 1 becomes -2147483647.
        label |= Integer.MIN_VALUE;
        result = obj;
        return owner.postLikeFilters(null,this);
    }

    public final LikesClient owner;
}
