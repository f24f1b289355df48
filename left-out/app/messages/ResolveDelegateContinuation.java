/*
 * Holds the request of a suspended DbConnection.resolve call; resuming records the result in
 * value, sets the top bit of flags and re-enters resolve on the stored connection with a null
 * argument.
 */
package app.messages;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResolveDelegateContinuation extends ContinuationImpl {
      public ib.Request request;
          public Object value;
          public int flags;
      public final DbConnection resolver;

        public ResolveDelegateContinuation(DbConnection resolver, Continuation completion) {
            super(completion);
            this.resolver = resolver;
      }

      @Override
      public final Object invokeSuspend(Object result) {
            this.value = result;
            this.flags |= 0x80000000;
            return resolver.resolve(null, this);
      }

}
