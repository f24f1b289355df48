/*
 * Holds a suspended ComposeHelper.compose call; resuming saves the result in value, sets the top
 * bit of flags and re-enters the static compose with null arguments.
 */
package app.messages;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlagValueContinuation extends ContinuationImpl {
      public Object value;
      public int flags;

        public FlagValueContinuation(Continuation completion) {
            super(completion);
      }

      @Override
      public final Object invokeSuspend(Object result) {
            this.value = result;
            this.flags |= 0x80000000;
            return ComposeHelper.compose(null, null, this);
      }

}
