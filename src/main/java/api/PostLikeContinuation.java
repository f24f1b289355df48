/*
 * Carries LikesClient.postLike across suspensions: an HttpResponse slot, the decoding serializer
 * and ProtoBuf instance, the value handed in on resume and the step reached.
 */
package api;

import io.ktor.client.statement.HttpResponse;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.protobuf.ProtoBuf;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PostLikeContinuation extends ContinuationImpl {

    public KSerializer serializer;

    public ProtoBuf.Default protoBuf;

    public HttpResponse input;

    public Object result;

    public int label;

    public PostLikeContinuation(LikesClient likesClient, Continuation completion) {
        super(completion);
        this.owner = likesClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // OR-ing in Integer.MIN_VALUE flags a resume and leaves the step in the low bits, so step
        // 2 becomes -2147483646.
        label |= Integer.MIN_VALUE;
        result = obj;
        return owner.postLike(null,this);
    }

    public final LikesClient owner;
}
