/*
 * Carries AuthApi.logout across suspensions: an HttpResponse slot, the serializer and ProtoBuf
 * instance for decoding, the resumed value and the step reached.
 */
package api;

import io.ktor.client.statement.HttpResponse;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.protobuf.ProtoBuf;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LogoutContinuation extends ContinuationImpl {

    public KSerializer serializer;

    public ProtoBuf.Default protoBuf;

    public HttpResponse input;

    public Object result;

    public int label;

    public LogoutContinuation(AuthApi authApi, Continuation completion) {
        super(completion);
        this.owner = authApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The sign bit flags a resume while the lower bits keep the step number, so step 1 becomes
        // -2147483647.
        label |= Integer.MIN_VALUE;
        result = obj;
        return owner.logout(this);
    }

    public final AuthApi owner;
}
