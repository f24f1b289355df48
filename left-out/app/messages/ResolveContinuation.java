/*
 * Keeps the request and response of a suspended Resolver.resolve call; on resumption it stores the
 * result in value, sets the top bit of flags and calls resolve on the same resolver.
 */
package app.messages;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResolveContinuation extends ContinuationImpl {
      public ib.Request request;
      public s7.Response response;
      public Object value;
      public int flags;
      public final Resolver resolver;

        public ResolveContinuation(Resolver resolver, Continuation completion) {
            super(completion);
            this.resolver = resolver;
      }

      @Override
      public final Object invokeSuspend(Object result) {
            this.value = result;
            this.flags |= 0x80000000;
            // The first argument is null, so resolve receives only this continuation with its
            // saved request and response.
            return resolver.resolve(null, this);
      }

}
