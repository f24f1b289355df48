/*
 * Holds the suspended state of LikesClient.getLikeFilters: the decoding serializer and ProtoBuf
 * instance, an input slot, the resumed value and the step counter.
 */
package api;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.protobuf.ProtoBuf;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetLikeFiltersContinuation extends ContinuationImpl {

    public KSerializer serializer;

    public ProtoBuf.Default protoBuf;

    public Object input;

    public Object result;

    public int label;

    public GetLikeFiltersContinuation(LikesClient likesClient, Continuation completion) {
        super(completion);
        this.owner = likesClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The sign bit marks a resume while the low bits still hold the step, so step 1 becomes
        // -2147483647.
        label |= Integer.MIN_VALUE;
        result = obj;
        return owner.getLikeFilters(this);
    }

    public final LikesClient owner;
}
