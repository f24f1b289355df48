/*
 * Holds NomenclatureClient.fetchGenders' state between suspensions, the decoding serializer and
 * ProtoBuf among it, and hands itself back to that method when resumed.
 */
package api;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.protobuf.ProtoBuf;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class FetchGendersContinuation extends ContinuationImpl {
   public Object input;
   public KSerializer serializer;
   public ProtoBuf.Default protoBuf;
   public Object result;
   public int label;
   public final NomenclatureClient owner;

   public FetchGendersContinuation(NomenclatureClient owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit to mark a resume; the step stays in the low bits, so step 1 becomes
      // -2147483647.
      this.label |= Integer.MIN_VALUE;
      return this.owner.fetchGenders(this);
   }
}
