/*
 * Holds LikesClient.getLikes' state between suspensions, including its serializer and ProtoBuf
 * instance, and re-enters that method with itself when resumed.
 */
package api;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.protobuf.ProtoBuf;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetLikesContinuation extends ContinuationImpl {

    public KSerializer serializer;

    public ProtoBuf.Default protoBuf;

    public Object input;

    public Object result;

    public int label;

    public GetLikesContinuation(LikesClient likesClient, Continuation completion) {
        super(completion);
        this.owner = likesClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Sets the sign bit to flag a resume; the step stays in the low bits, so step 1 becomes
        // -2147483647.
        label |= Integer.MIN_VALUE;
        result = obj;
        return owner.getLikes(null,this);
    }

    public final LikesClient owner;
}
