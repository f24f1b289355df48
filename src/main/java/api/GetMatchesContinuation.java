/*
 * Holds LikesClient.getMatches' state across suspensions, including the serializer and ProtoBuf
 * instance it decodes with, and re-enters that method with itself on resume.
 */
package api;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.protobuf.ProtoBuf;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetMatchesContinuation extends ContinuationImpl {

    public KSerializer serializer;

    public ProtoBuf.Default protoBuf;

    public Object input;

    public Object result;

    public int label;

    public GetMatchesContinuation(LikesClient likesClient, Continuation completion) {
        super(completion);
        this.owner = likesClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The sign bit marks a resume; the lower bits keep the step, so step 2 becomes
        // -2147483646.
        label |= Integer.MIN_VALUE;
        result = obj;
        return owner.getMatches(null,this);
    }

    public final LikesClient owner;
}
