/*
 * Keeps the suspended state of ChannelWriteBody.writeTo: slots for two w_2 values, a t_2 and a
 * WriteTask, plus the value it is resumed with and a resume label.
 */
package api;

import io.ktor.utils.io.t_2;
import io.ktor.utils.io.w_2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import ws.WriteTask;

public final class StreamContinuationE extends ContinuationImpl {
   public w_2 sink;
   public w_2 channel;
   public t_2 source;
   public WriteTask task;
   public Object result;
   public int label;
   public final ChannelWriteBody owner;

   public StreamContinuationE(ChannelWriteBody owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit tells writeTo that this entry is a resumption of this frame, not a fresh
      // call.
      this.label |= Integer.MIN_VALUE;
      return this.owner.writeTo(null, this);
   }
}
