/*
 * Carries LikesClient.postDislikes across suspensions, keeping an HttpResponse slot, the
 * serializer and ProtoBuf instance for decoding, the resumed value and the step number.
 */
package api;

import io.ktor.client.statement.HttpResponse;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.protobuf.ProtoBuf;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PostDislikesContinuation extends ContinuationImpl {

    public KSerializer serializer;

    public ProtoBuf.Default protoBuf;

    public HttpResponse input;

    public Object result;

    public int label;

    public PostDislikesContinuation(LikesClient likesClient, Continuation completion) {
        super(completion);
        this.owner = likesClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The sign bit marks a resume while the low 31 bits keep the step, so step 1 becomes
        // -2147483647.
        label |= Integer.MIN_VALUE;
        result = obj;
        return owner.postDislikes(null,this);
    }

    public final LikesClient owner;
}
