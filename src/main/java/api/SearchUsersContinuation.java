/*
 * Resumes SearchClient.searchUsers after it suspends. Its public fields keep the serializer, the
 * ProtoBuf instance, the input and the step between suspensions.
 */
package api;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.protobuf.ProtoBuf;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SearchUsersContinuation extends ContinuationImpl {

    public KSerializer serializer;

    public ProtoBuf.Default protoBuf;

    public Object input;

    public Object result;

    public int label;

    public SearchUsersContinuation(SearchClient searchClient, Continuation completion) {
        super(completion);
        this.owner = searchClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The sign bit marks this as a resumed call, while the lower bits still hold the step to
        // continue from.
        label |= Integer.MIN_VALUE;
        result = obj;
        return owner.searchUsers(null,this);
    }

    public final SearchClient owner;
}
