package api;

import java.util.List;
import qt.a_2;
import st.c_2;

/**
 * Keeps createPresignedUrls' item list and result across suspensions.
 */
public final class SerialListContinuationC extends c_2 {
   public Object input;
   public List items;
   public Object result;
   public int label;
   public final MediaUploader owner;

   public SerialListContinuationC(MediaUploader owner, a_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit flags a resume; the null argument is passed because state lives here.
      this.label |= Integer.MIN_VALUE;
      return this.owner.createPresignedUrls(null, this);
   }
}
