package api;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.protobuf.ProtoBuf;
import qt.a_2;
import st.c_2;

/**
 * Holds fetchLocations' suspended locals and result between resumptions.
 */
public final class SerialContinuationH extends c_2 {
   public Object input;
   public KSerializer serializer;
   public ProtoBuf.Default protoBuf;
   public Object result;
   public int label;
   public final NomenclatureClient owner;

   public SerialContinuationH(NomenclatureClient owner, a_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks a resume, so fetchLocations continues from label instead of restarting.
      this.label |= Integer.MIN_VALUE;
      return this.owner.fetchLocations(this);
   }
}
