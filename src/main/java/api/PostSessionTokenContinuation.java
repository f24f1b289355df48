/*
 * Holds ChatApiClient.postSessionToken's state between suspensions: an HttpResponse slot, the
 * decoding serializer and ProtoBuf instance, the resumed value and the step reached.
 */
package api;

import io.ktor.client.statement.HttpResponse;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.protobuf.ProtoBuf;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class PostSessionTokenContinuation extends ContinuationImpl {
   public HttpResponse input;
   public KSerializer serializer;
   public ProtoBuf.Default protoBuf;
   public Object result;
   public int label;
   public final ChatApiClient owner;

   public PostSessionTokenContinuation(ChatApiClient owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Marks a resume with the sign bit while the lower bits keep the step, so step 1 becomes
      // -2147483647.
      this.label |= Integer.MIN_VALUE;
      return this.owner.postSessionToken(this);
   }
}
