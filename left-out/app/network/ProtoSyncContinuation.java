/*
 * Carries AuthRepository.requestTokens across suspensions. On resume, invokeSuspend saves the
 * result in input and re-enters requestTokens with the owner, a null second argument and this
 * continuation.
 */
package app.network;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.protobuf.ProtoBuf;

import app.http.HttpResponse2;

public final class ProtoSyncContinuation extends ContinuationImpl {
    public Object input;
    public KSerializer serializer;
    public HttpResponse2 flowResult;
    public ProtoBuf.Default protoFormat;
    public int label;
    public final AuthRepository owner;

    public ProtoSyncContinuation(AuthRepository owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    public final Object invokeSuspend(Object result) {
        this.input = result;
        // The updated label and input are read by requestTokens when it is re-entered with this
        // object.
        this.label |= 0x80000000;
        return AuthRepository.requestTokens(this.owner, null, this);
    }
}
