/*
 * Resumes SearchClient.updateSearchSettings after a suspension. Its fields hold the serializer,
 * the ProtoBuf instance, the HttpResponse and the last result between steps.
 */
package api;

import io.ktor.client.statement.HttpResponse;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.protobuf.ProtoBuf;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateSearchSettingsContinuation extends ContinuationImpl {

    public KSerializer serializer;

    public ProtoBuf.Default protoBuf;

    public HttpResponse input;

    public Object result;

    public int label;

    public UpdateSearchSettingsContinuation(SearchClient searchClient, Continuation completion) {
        super(completion);
        this.owner = searchClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The sign bit tells the re-entered call it is resuming, and the lower bits remain the
        // step to pick up from.
        label |= Integer.MIN_VALUE;
        result = obj;
        return owner.updateSearchSettings(null,this);
    }

    public final SearchClient owner;
}
