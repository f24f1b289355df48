package api;

import fs.HttpResponse2;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.protobuf.ProtoBuf;
import qt.a_2;
import st.c_2;

/**
 * Holds createPartner's response, serializer and result while it is suspended.
 */
public final class SerialContinuationA1 extends c_2 {
   public HttpResponse2 input;
   public KSerializer serializer;
   public ProtoBuf.Default protoBuf;
   public Object result;
   public int label;
   public final PartnerApiClient owner;

   public SerialContinuationA1(PartnerApiClient owner, a_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks a resume, so createPartner continues from label instead of restarting.
      this.label |= Integer.MIN_VALUE;
      return this.owner.createPartner(this);
   }
}
