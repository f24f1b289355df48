/*
 * Holds NomenclatureClient.fetchSexualities' state between suspensions, its serializer and
 * ProtoBuf instance among it, and re-enters that method with itself when resumed.
 */
package api;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.protobuf.ProtoBuf;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class FetchSexualitiesContinuation extends ContinuationImpl {
   public Object input;
   public KSerializer serializer;
   public ProtoBuf.Default protoBuf;
   public Object result;
   public int label;
   public final NomenclatureClient owner;

   public FetchSexualitiesContinuation(NomenclatureClient owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit to mark a resume; the step survives in the low bits, so step 1 becomes
      // -2147483647.
      this.label |= Integer.MIN_VALUE;
      return this.owner.fetchSexualities(this);
   }
}
