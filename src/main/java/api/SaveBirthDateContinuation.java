/*
 * Holds UserApiClient.saveBirthDate's state between suspensions: an HttpResponse slot, the
 * serializer and ProtoBuf instance for decoding, the resumed value and the step reached.
 */
package api;

import io.ktor.client.statement.HttpResponse;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.protobuf.ProtoBuf;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class SaveBirthDateContinuation extends ContinuationImpl {
   public HttpResponse input;
   public KSerializer serializer;
   public ProtoBuf.Default protoBuf;
   public Object result;
   public int label;
   public final UserApiClient owner;

   public SaveBirthDateContinuation(UserApiClient owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit to mark a resume; the low bits keep the step, so step 2 becomes
      // -2147483646.
      this.label |= Integer.MIN_VALUE;
      return this.owner.saveBirthDate(null, this);
   }
}
