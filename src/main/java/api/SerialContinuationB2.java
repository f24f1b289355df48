package api;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.protobuf.ProtoBuf;
import qt.a_2;
import st.c_2;

/**
 * Holds getUserById's suspended locals and result between resumptions.
 */
public final class SerialContinuationB2 extends c_2 {
   public Object input;
   public KSerializer serializer;
   public ProtoBuf.Default protoBuf;
   public Object result;
   public int label;
   public final UserApiClient owner;

   public SerialContinuationB2(UserApiClient owner, a_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit flags a resume; the null argument is passed because state lives here.
      this.label |= Integer.MIN_VALUE;
      return this.owner.getUserById(null, this);
   }
}
