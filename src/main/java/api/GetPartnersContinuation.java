/*
 * Suspended frame for PartnerApiClient.getPartners, with an untyped input slot, a KSerializer, a
 * ProtoBuf.Default, the resumed value and the resume label.
 */
package api;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.protobuf.ProtoBuf;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class GetPartnersContinuation extends ContinuationImpl {
   public Object input;
   public KSerializer serializer;
   public ProtoBuf.Default protoBuf;
   public Object result;
   public int label;
   public final PartnerApiClient owner;

   public GetPartnersContinuation(PartnerApiClient owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit marks the next getPartners entry as a resumption of this frame.
      this.label |= Integer.MIN_VALUE;
      return this.owner.getPartners(null, this);
   }
}
