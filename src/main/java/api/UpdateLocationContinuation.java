/*
 * Resumes UserApiClient.updateLocation after a suspension. Its fields carry the serializer, the
 * ProtoBuf instance and the HttpResponse across the pause.
 */
package api;

import io.ktor.client.statement.HttpResponse;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.protobuf.ProtoBuf;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateLocationContinuation extends ContinuationImpl {

    public KSerializer serializer;

    public ProtoBuf.Default protoBuf;

    public HttpResponse input;

    public Object result;

    public int label;

    public UpdateLocationContinuation(UserApiClient userApiClient, Continuation completion) {
        super(completion);
        this.owner = userApiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Setting the sign bit flags a resumption and leaves the step number in the lower bits.
        label |= Integer.MIN_VALUE;
        result = obj;
        // Null takes the argument's place, so the re-entered call has only this object's fields to
        // go on.
        return owner.updateLocation(null,this);
    }

    public final UserApiClient owner;
}
