/*
 * Holds a suspended ImageEncoder.prepare call; resuming records the result, sets the top bit of
 * flags and calls the static prepare again with a null first argument.
 */
package app.messages;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlaggedContinuation extends ContinuationImpl {
      public Object value;
      public int flags;

        public FlaggedContinuation(Continuation completion) {
            super(completion);
      }

      @Override
      public final Object invokeSuspend(Object result) {
            this.value = result;
            this.flags |= 0x80000000;
            return ImageEncoder.prepare(null, this);
      }

}
