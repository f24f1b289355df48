/*
 * Keeps the state of MediaUploader.createPresignedUrls while it is suspended, including an items
 * list and the step reached, and re-enters that method with itself on resume.
 */
package api;

import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class CreatePresignedUrlsContinuation extends ContinuationImpl {
   public Object input;
   public List items;
   public Object result;
   public int label;
   public final MediaUploader owner;

   public CreatePresignedUrlsContinuation(MediaUploader owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit marks a resume while the low bits keep the step, so step 2 becomes
      // -2147483646.
      this.label |= Integer.MIN_VALUE;
      return this.owner.createPresignedUrls(null, this);
   }
}
