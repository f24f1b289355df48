/*
 * Resumes MediaUploader.uploadFiles between uploads. The files, the uploads gathered so far, the
 * iterator and the index keep the loop's place across each suspension.
 */
package api;

import java.util.Iterator;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class UploadFilesContinuation extends ContinuationImpl {
   public MediaUploader input;
   public List files;
   public List uploads;
   public Iterator iterator;
   public int index;
   public Object result;
   public int label;
   public final MediaUploader owner;

   public UploadFilesContinuation(MediaUploader owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit flags the resumption, and the lower bits keep the loop's step.
      this.label |= Integer.MIN_VALUE;
      return this.owner.uploadFiles(null, null, this);
   }
}
