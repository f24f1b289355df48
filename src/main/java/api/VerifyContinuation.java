/*
 * Resumes AuthApi.verify after it suspends. Its fields carry the serializer, the ProtoBuf
 * instance, the HttpResponse and the step number across the pause.
 */
package api;

import io.ktor.client.statement.HttpResponse;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.protobuf.ProtoBuf;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class VerifyContinuation extends ContinuationImpl {

    public KSerializer serializer;

    public ProtoBuf.Default protoBuf;

    public HttpResponse input;

    public Object result;

    public int label;

    public VerifyContinuation(AuthApi authApi, Continuation completion) {
        super(completion);
        this.owner = authApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Setting the sign bit marks a resumed call, and the lower bits still name the step.
        label |= Integer.MIN_VALUE;
        result = obj;
        // Null replaces the argument, so the re-entered call relies on this object's fields.
        return owner.verify(null,this);
    }

    public final AuthApi owner;
}
